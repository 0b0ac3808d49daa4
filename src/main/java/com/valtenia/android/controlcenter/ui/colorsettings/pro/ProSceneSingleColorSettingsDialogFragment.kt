/*
 * Shows the single-color picker for a pro scene as a dialog, with the layout's included
 * color-settings section driven by the view model through a ColorSettingsController. Once the view
 * exists, it builds that controller, sizes the top and bottom spacer bars and sets the picker's
 * gesture-navigation margin after layout. The view model's updateControl and onPowerColorSelected
 * streams feed the fragment, Done reports back to the view model, and its close event calls
 * close(). Create it with newInstance, since the color settings type travels only in the arguments
 * bundle.
 */
package com.valtenia.android.controlcenter.ui.colorsettings.pro

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.databinding.FragmentLightColorSettingsBinding
import com.valtenia.android.controlcenter.shared.ui.base.subscribe
import com.valtenia.android.controlcenter.shared.ui.base.subscribeEvent
import com.valtenia.android.controlcenter.shared.ui.views.util.isEdgeToEdgeEnabled
import com.valtenia.android.controlcenter.shared.ui.views.util.setGestureNavigateMargin
import com.valtenia.android.controlcenter.ui.colorsettings.common.ColorSettingsController
import com.valtenia.android.controlcenter.ui.colorsettings.model.ColorSettingsType
import com.valtenia.android.controlcenter.utils.DefaultViewBinder
import com.valtenia.android.controlcenter.utils.FragmentViewBindingProperty
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ProSceneSingleColorSettingsDialogFragment : Hilt_ProSceneSingleColorSettingsDialogFragment(R.layout.fragment_light_color_settings) {

    override val viewModel by viewModels<ProSceneSingleColorSettingsVM>()

    private lateinit var colorSettingsController: ColorSettingsController

    private val binding by FragmentViewBindingProperty(
        DefaultViewBinder(FragmentLightColorSettingsBinding::class.java)
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Built here rather than at construction because binding.included only exists once the
        // view has been inflated; the field is lateinit, so nothing may read it before this line
        // runs.
        colorSettingsController = ColorSettingsController(
            viewModel,
            binding.included,
            dialogFactory,
            lifecycle
        )
        initViews()
        initObservers()
    }

    private fun initViews() {
        binding.statusBar.layoutParams.height = uiRepository.getStatusBarHeight()
        binding.bottomBar.layoutParams.height = uiRepository.getBottomHeight()

        binding.tvDone.setOnClickListener { viewModel.onDoneClicked() }

        val includedLayout = binding.included
        val colorPicker = includedLayout.vColorPicker
        // Apply the gesture navigation margin once the color picker has been laid out
        if (!ViewCompat.isLaidOut(colorPicker) || colorPicker.isLayoutRequested) {
            // The listener removes itself on its first call, so the margin is applied once; left
            // attached, it would run again on every later layout pass. view is checked again
            // because the fragment's view may be gone by the time layout happens.
            colorPicker.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int,
                    oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    v?.removeOnLayoutChangeListener(this)
                    view?.let {
                        if (it.isEdgeToEdgeEnabled() > 0) {
                            includedLayout.vColorPicker.setGestureNavigateMargin()
                        }
                    }
                }
            })
        } else {
            // The picker already has a valid layout, so the margin is applied at once, and only
            // when isEdgeToEdgeEnabled returns more than zero.
            view?.let {
                if (it.isEdgeToEdgeEnabled() > 0) {
                    includedLayout.vColorPicker.setGestureNavigateMargin()
                }
            }
        }
    }

    private fun initObservers() {
        subscribe(viewModel.updateControl, ::updateControl)
        subscribe(viewModel.onPowerColorSelected, ::onPowerColorSelected)
        subscribeEvent(viewModel.close) { close() }
    }

    companion object {
        /**
         * Fragment arguments reach the SavedStateHandle of view models obtained with viewModels(),
         * which is how the view model receives the type under this key.
         */
        fun newInstance(type: ColorSettingsType): ProSceneSingleColorSettingsDialogFragment {
            val dialog = ProSceneSingleColorSettingsDialogFragment()
            val args = Bundle()
            args.putParcelable("arg_color_settings_type", type)
            dialog.arguments = args
            return dialog
        }
    }
}
