/*
 * Shows a dialog for editing a scene's colors, with its own enter and exit animations. Once the
 * view exists, the embedded picker layout is handed to a ColorSettingsController together with the
 * view model. Each action on the favorites strip is forwarded to the view model. The view model's
 * scene name, color list and selected position flow back through subscriptions into the toolbar
 * title and the strip, and settings are saved on every pause.
 */
package com.valtenia.android.controlcenter.ui.colorsettings.scene

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.doOnLayout
import androidx.fragment.app.viewModels
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.databinding.FragmentSceneColorSettingsBinding
import com.valtenia.android.controlcenter.databinding.ToolbarSceneColorSettingsBinding
import com.valtenia.android.controlcenter.exception.BadFavoritesCountException
import com.valtenia.android.controlcenter.shared.ui.base.subscribe
import com.valtenia.android.controlcenter.shared.ui.base.subscribeEvent
import com.valtenia.android.controlcenter.shared.ui.views.util.isEdgeToEdgeEnabled
import com.valtenia.android.controlcenter.shared.ui.views.util.setGestureNavigateMargin
import com.valtenia.android.controlcenter.ui.colorsettings.common.ColorSettingsController
import com.valtenia.android.controlcenter.ui.colorsettings.model.ColorSettingsType
import com.valtenia.android.controlcenter.ui.faves.FavesView
import com.valtenia.android.controlcenter.utils.DefaultViewBinder
import com.valtenia.android.controlcenter.utils.FragmentViewBindingProperty
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class SceneColorSettingsDialogFragment :
    Hilt_SceneColorSettingsDialogFragment(R.layout.fragment_scene_color_settings) {

    override val viewModel by viewModels<SceneColorSettingsVM>()

    private val binding by FragmentViewBindingProperty(
        DefaultViewBinder(FragmentSceneColorSettingsBinding::class.java)
    )

    private lateinit var toolbarBinding: ToolbarSceneColorSettingsBinding

    private lateinit var colorSettingsController: ColorSettingsController

    companion object {

        /**
         * Builds the fragment with the settings type stored in its arguments bundle, which Android
         * keeps when it recreates the fragment, unlike constructor parameters.
         */
        fun newInstance(type: ColorSettingsType): SceneColorSettingsDialogFragment {
            val fragment = SceneColorSettingsDialogFragment()
            fragment.arguments = Bundle()
                .apply {
                    putParcelable("arg_color_settings_type", type)
                }
            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Replaces the default dialog so the window can be given the scene animation style while
        // still using the fragment's theme.
        val dialog = Dialog(requireActivity(), theme)

        dialog.window?.setWindowAnimations(R.style.SceneColorSettingsEnterExitAnimation)

        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Created here rather than at construction because it needs the inflated picker binding,
        // which exists only once the view has been created.
        colorSettingsController = ColorSettingsController(
            viewModel,
            binding.included,
            dialogFactory,
            lifecycle
        )

        // initViews must run before initObservers, because the scene name subscription writes into
        // toolbarBinding, which stays uninitialised until initViews inflates it.
        initViews()
        initObservers()
    }

    private fun initViews() {
        with(binding) {
            // Sizes the spacer views to the heights reported by uiRepository, so content sits
            // between the system bars.
            statusBar.layoutParams.height = uiRepository.getStatusBarHeight()
            bottomBar.layoutParams.height = uiRepository.getBottomHeight()

            toolbarBinding = ToolbarSceneColorSettingsBinding.inflate(
                LayoutInflater.from(context), toolbar, false
            )
            toolbar.addView(toolbarBinding.root)
            toolbarBinding.tvBack.setOnClickListener {
                viewModel.onDoneClicked()
            }

            // Waits for the picker's first layout before changing its margin; the null check on
            // view skips the change if the view is gone by then.
            included.vColorPicker.doOnLayout {
                view?.let {
                    if (it.isEdgeToEdgeEnabled() > 0) {
                        included.vColorPicker.setGestureNavigateMargin()
                    }
                }
            }

            vSceneColorFaves.setFaveChangeListener(object : FavesView.IFaveChangeListener {
                override fun onAddFaveClicked() {
                    viewModel.onAddSceneColorClicked()
                }

                override fun onRemoveFaveClicked(position: Int) {
                    // Removing a color takes two steps: the view model is told only after the user
                    // confirms in the dialog.
                    dialogFactory.showRemoveSceneColorConfirmation {
                        viewModel.onRemoveSceneColorClicked(position)
                    }
                }

                override fun onFaveClicked(position: Int) {
                    viewModel.onSceneColorClicked(position)
                }

                override fun onFaveListOrderChanged(newFavoriteColors: List<Int>) {
                    viewModel.onSceneColorListOrderChanged(newFavoriteColors)
                }
            })
        }
    }

    private fun initObservers() {
        viewModel.run {
            subscribe(updateControl) { updateControl(it) }
            subscribe(onPowerColorSelected) { onPowerColorSelected(it) }
            subscribeEvent(close) { close() }
            subscribe(sceneName) { updateSceneName(it) }
            subscribe(sceneColors) { updateSceneColors(it) }
            subscribe(position) { updateSceneColorPosition(it) }
        }
    }

    /**
     * Saving before calling super means edits are stored whenever the dialog loses focus or
     * closes, not only through the back button.
     */
    override fun onPause() {
        viewModel.onSaveSettings()
        super.onPause()
    }

    private fun updateSceneName(sceneName: String) {
        toolbarBinding.tvTitle.text = sceneName
    }

    private fun updateSceneColors(colors: List<Int>) {
        // If the strip rejects the list with BadFavoritesCountException, a warning is logged and
        // the dialog keeps running instead of crashing.
        try {
            binding.vSceneColorFaves.setFavoriteColors(colors)
        } catch (e: BadFavoritesCountException) {
            Timber.w(e)
        }
    }

    private fun updateSceneColorPosition(position: Int) {
        binding.vSceneColorFaves.selectedPosition = position
    }
}
