/*
 * Shows a full-screen dialog for editing a scene's list of colors. It builds its own animated
 * Dialog and attaches a ColorSettingsController to the included picker layout. It sends toolbar
 * and favorites-strip events to ProSceneColorListSettingsVM. The view model drives the UI back
 * through subscriptions for the scene name, colors, selected position and the close event.
 * Settings are saved each time the fragment pauses.
 */
package com.valtenia.android.controlcenter.ui.colorsettings.pro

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
class ProSceneColorListSettingsDialogFragment : Hilt_ProSceneColorListSettingsDialogFragment(
    R.layout.fragment_scene_color_settings
) {

    override val viewModel by viewModels<ProSceneColorListSettingsVM>()
    private val binding by FragmentViewBindingProperty(DefaultViewBinder(FragmentSceneColorSettingsBinding::class.java))
    /**
     * Created in onViewCreated, so it stays null until the view exists.
     */
    private var colorSettingsController: ColorSettingsController? = null
    /**
     * Assigned in initViews, so updateSceneName must not run before that; onViewCreated calls
     * initViews before initObservers for this reason.
     */
    private lateinit var toolbarBinding: ToolbarSceneColorSettingsBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses the fragment's own theme instead of the default dialog theme; window can be null,
        // so the animation is only applied when it exists.
        return Dialog(requireActivity(), theme).apply {
            window?.setWindowAnimations(R.style.SceneColorSettingsEnterExitAnimation)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        colorSettingsController = ColorSettingsController(
            viewModel = viewModel,
            binding = binding.included,
            dialogFactory = dialogFactory,
            lifecycle = lifecycle
        )
        initViews()
        initObservers()
    }

    private fun initViews() {
        with(binding) {
            // Spacer heights come from uiRepository so content clears the system bars.
            statusBar.layoutParams.height = uiRepository.getStatusBarHeight()

            bottomBar.layoutParams.height = uiRepository.getBottomHeight()
            // Inflated with attachToRoot false and then added explicitly below, giving the binding
            // a reference to its root.
            toolbarBinding = ToolbarSceneColorSettingsBinding.inflate(
                LayoutInflater.from(context),
                toolbar,
                false
            )
            toolbar.addView(toolbarBinding.root)

            toolbarBinding.tvBack.setOnClickListener {
                // The back control does not dismiss the dialog itself; closing happens only when
                // the view model emits close.
                viewModel.onDoneClicked()
            }

            // Apply the gesture navigation margin once the picker has been laid out
            included.vColorPicker.doOnLayout {
                // The fragment view may already be gone when the layout callback runs, so it is
                // null-checked; the margin applies only when isEdgeToEdgeEnabled returns a
                // positive value.
                view?.let { fragmentView ->
                    if (fragmentView.isEdgeToEdgeEnabled() > 0) {
                        included.vColorPicker.setGestureNavigateMargin()
                    }
                }
            }

            vSceneColorFaves.setFaveChangeListener(object : FavesView.IFaveChangeListener {
                override fun onAddFaveClicked() {
                    viewModel.onAddSceneColorClicked()
                }

                override fun onRemoveFaveClicked(position: Int) {
                    // Removal waits for confirmation, and the tapped position is passed to the
                    // view model only if the user confirms.
                    dialogFactory.showRemoveSceneColorConfirmation {
                        viewModel.onRemoveSceneColorClicked(position)
                    }
                }

                override fun onFaveClicked(position: Int) {
                    viewModel.onSceneColorClicked(position)
                }

                override fun onFaveListOrderChanged(newFavoriteColors: List<Int>) {
                    // The whole reordered list is sent, not a single move.
                    viewModel.onSceneColorListOrderChanged(newFavoriteColors)
                }
            })
        }
    }

    private fun initObservers() {
        with(viewModel) {
            subscribe(updateControl, ::updateControl)
            subscribe(onPowerColorSelected, ::onPowerColorSelected)
            // close is a one-shot event, so a rotation does not replay it.
            subscribeEvent(close) { close() }
            subscribe(sceneName, ::updateSceneName)
            subscribe(sceneColors, ::updateSceneColors)
            subscribe(position, ::updateSceneColorPosition)
        }
    }

    override fun onPause() {
        // Runs before super.onPause on every pause, including dismissal and backgrounding, so
        // edits persist without an explicit save.
        viewModel.onSaveSettings()
        super.onPause()
    }

    fun updateSceneName(sceneName: String) {
        toolbarBinding.tvTitle.text = sceneName
    }

    fun updateSceneColors(colors: List<Int>) {
        try {
            binding.vSceneColorFaves.setFavoriteColors(colors)
        } catch (e: BadFavoritesCountException) {
            Timber.w(e)
        }
    }

    fun updateSceneColorPosition(position: Int) {
        binding.vSceneColorFaves.selectedPosition = position
    }

    companion object {
        fun newInstance(type: ColorSettingsType): ProSceneColorListSettingsDialogFragment =
            ProSceneColorListSettingsDialogFragment().apply {
                arguments = Bundle().apply {
                    // The color type is passed only through this argument key, so any code that
                    // reads it must use the same string.
                    putParcelable("arg_color_settings_type", type)
                }
            }
    }
}
