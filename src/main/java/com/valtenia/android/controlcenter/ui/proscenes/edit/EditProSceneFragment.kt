package com.valtenia.android.controlcenter.ui.proscenes.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.valtenia.android.controlcenter.shared.ui.base.subscribeEvent
import com.valtenia.android.controlcenter.ui.proscenes.navigation.IProSceneNavigation
import com.valtenia.android.controlcenter.ui.scenes.edit.EditSceneDialogType
import com.valtenia.android.controlcenter.ui.scenes.edit.common.EditSceneDialogFactory
import com.valtenia.android.controlcenter.utils.setContent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Edit Pro scene screen
 */
@AndroidEntryPoint
class EditProSceneFragment : Hilt_EditProSceneFragment() {

    /**
     * Scoped to this fragment, so it lives as long as the fragment does.
     */
    override val viewModel: EditProSceneVM by viewModels()

    @Inject
    lateinit var sceneNavigation: IProSceneNavigation

    @Inject
    lateinit var dialogFactory: EditSceneDialogFactory

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        // Choosing an AI scene only closes this screen; adding one opens AI generation with the
        // current arguments.
        return setContent {
            ProSceneListScreen(
                viewModel = viewModel,
                onAddAiClick = { sceneNavigation.toAiGeneration(this, viewModel.args) },
                onSetAiClick = { onBackPressed() },
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.run {
            // Navigation and dialog events from the view model are routed to navigateTo and
            // showDialog.
            subscribeEvent(navigation, ::navigateTo)
            subscribeEvent(editSceneDialogType, ::showDialog)
        }
    }

    /**
     * The view model change runs only from the dialog callback, never when the dialog is merely
     * shown.
     */
    fun showDialog(type: EditSceneDialogType) {
        when (type) {
            is EditSceneDialogType.RemoveScene -> dialogFactory.showRemoveSceneDialog(type.name) {
                viewModel.removeSceneConfirm()
            }

            EditSceneDialogType.ResetScene -> dialogFactory.showResetSceneDialog {
                viewModel.resetSceneSettingConfirm()
            }
        }
    }

    fun navigateTo(navigation: EditProSceneNavigation) {
        when (navigation) {
            is EditProSceneNavigation.SingleColorPicker -> {
                // Pickers go on the child fragment manager, so they belong to this screen.
                sceneNavigation.toEditProSceneSingleColor(
                    fm = childFragmentManager,
                    data = navigation
                )
            }

            is EditProSceneNavigation.ColorListPicker -> {
                sceneNavigation.toEditProSceneColorList(
                    fm = childFragmentManager,
                    data = navigation
                )
            }

            EditProSceneNavigation.CloseScreen -> onBackPressed()

            // Disconnection uses finish() rather than onBackPressed(), unlike CloseScreen.
            EditProSceneNavigation.DeviceDisconnected -> finish()
        }
    }
}
