/*
 * Shows the light color settings screen as a dialog fragment whose state lives in
 * LightColorSettingsVM. When the view is created, a ColorSettingsController is built from the view
 * model, the included settings layout, dialogFactory and the lifecycle. The spacer bars are then
 * sized, the picker margin is set, and the view model's streams are subscribed. Done taps go to
 * the view model, which answers through its update, power-color and close streams.
 */
package com.valtenia.android.controlcenter.ui.colorsettings.light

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
class LightColorSettingsDialogFragment :
    Hilt_LightColorSettingsDialogFragment(R.layout.fragment_light_color_settings) {

    companion object {
        fun newInstance(
            type: ColorSettingsType
        ): LightColorSettingsDialogFragment {
            return LightColorSettingsDialogFragment().apply {
                arguments = Bundle().apply {
                    // The type is stored in the fragment arguments, which the viewModels delegate
                    // hands to the view model's SavedStateHandle, and it survives fragment
                    // recreation.
                    putParcelable("arg_color_settings_type", type)
                }
            }
        }
    }

    /**
     * This is assigned only in onViewCreated, so reading it before a view exists throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var colorSettingsController: ColorSettingsController

    override val viewModel: LightColorSettingsVM by viewModels()

    private val binding by FragmentViewBindingProperty(DefaultViewBinder(FragmentLightColorSettingsBinding::class.java))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The controller is built after super.onViewCreated so the binding can be read from the
        // new view, and it is replaced each time the view is recreated.
        colorSettingsController = ColorSettingsController(viewModel, binding.included, dialogFactory, lifecycle)
        initViews()
        initObservers()
    }

    private fun initViews() {
        with(binding) {
            statusBar.layoutParams.height = uiRepository.getStatusBarHeight()
            bottomBar.layoutParams.height = uiRepository.getBottomHeight()
            tvDone.setOnClickListener { viewModel.onDoneClicked() }
            with(included) {
                val view = vColorPicker
                // Apply the gesture navigation margin once the picker has been laid out
                if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
                    val rootView = this@LightColorSettingsDialogFragment.view
                    // The margin is applied only if the root view still exists and
                    // isEdgeToEdgeEnabled returns a positive value.
                    if (rootView != null && rootView.isEdgeToEdgeEnabled() > 0) {
                        vColorPicker.setGestureNavigateMargin()
                    }
                } else {
                    // The picker is not yet measured, so the margin waits for its next layout.
                    view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            // Removing itself first makes the listener run at most once, so later
                            // relayouts don't apply the margin again.
                            v.removeOnLayoutChangeListener(this)
                            // The fragment's view is read again because it may have been destroyed
                            // between registration and this callback.
                            val rootView = this@LightColorSettingsDialogFragment.view
                            if (rootView != null && rootView.isEdgeToEdgeEnabled() > 0) {
                                vColorPicker.setGestureNavigateMargin()
                            }
                        }
                    })
                }
            }
        }
    }

    private fun initObservers() {
        // The this@ qualifiers are needed because inside with(viewModel) a bare updateControl or
        // close would resolve to the view model's members.
        with(viewModel) {
            subscribe(updateControl, this@LightColorSettingsDialogFragment::updateControl)
            subscribe(onPowerColorSelected, this@LightColorSettingsDialogFragment::onPowerColorSelected)
            subscribeEvent(close) { this@LightColorSettingsDialogFragment.close() }
        }
    }
}
