/*
 * Runs the scene editing screen. The fragment draws a Compose UI bound to EditSceneVM and turns
 * the view model's one-shot navigation and dialog events into screen changes and confirmation
 * dialogs. A confirmed dialog calls back into the view model, which then makes the change.
 * SceneListScreen wraps the editing content in a modal bottom sheet that holds the transition
 * speed menu. The sheet and the content share one sheet state and one coroutine scope.
 */
package com.valtenia.android.controlcenter.ui.scenes.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview

import androidx.fragment.app.viewModels
import com.valtenia.android.controlcenter.shared.ui.base.subscribeEvent
import com.valtenia.android.controlcenter.ui.scenes.edit.common.EditSceneDialogFactory
import com.valtenia.android.controlcenter.ui.scenes.edit.menu.BottomSheetTransitionSpeedMenu
import com.valtenia.android.controlcenter.ui.scenes.navigation.ISceneNavigation
import com.valtenia.android.controlcenter.utils.setContent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class EditSceneFragment : Hilt_EditSceneFragment() {

    override val viewModel: EditSceneVM by viewModels()

    @Inject
    lateinit var sceneNavigation: ISceneNavigation

    @Inject
    lateinit var dialogFactory: EditSceneDialogFactory

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = setContent {
        SceneListScreen(viewModel, { onBackPressed() })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both streams are handled only from here, once the view exists, and each case of the two
        // sealed types is dispatched by the when blocks below.
        subscribeEvent(viewModel.navigation, ::navigateTo)
        subscribeEvent(viewModel.editSceneDialogType, ::showDialog)
    }

    private fun showDialog(type: EditSceneDialogType) {
        when (type) {
            is EditSceneDialogType.RemoveScene -> dialogFactory.showRemoveSceneDialog(type.name) {
                viewModel.removeSceneConfirm()
            }

            EditSceneDialogType.ResetScene -> dialogFactory.showResetSceneDialog {
                viewModel.resetSceneSettingConfirm()
            }
        }
    }

    private fun navigateTo(navigation: EditSceneNavigation) {
        when (navigation) {
            is EditSceneNavigation.ColorPicker -> sceneNavigation.toEditColor(this, navigation)
            // CloseScreen is emitted after removeSceneConfirm has finished removing the scene, so
            // leaving here follows a completed removal.
            EditSceneNavigation.CloseScreen -> onBackPressed()
            // A disconnect uses finish() instead of a back press.
            EditSceneNavigation.DeviceDisconnected -> finish()
        }
    }
}

@Composable
fun SceneListScreen(
    viewModel: IEditSceneVM,
    onBackClickListener: () -> Unit = {}
) {
    val coroutineScope = rememberCoroutineScope()
    // Half-expanded is both skipped and refused in confirmValueChange.
    val modalBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        // The sheet is only ever fully shown or hidden
        confirmValueChange = {
            it != ModalBottomSheetValue.HalfExpanded
        },
        skipHalfExpanded = true
    )
    // The sheet's own background and content colors are transparent, so whatever appears comes
    // from BottomSheetTransitionSpeedMenu, whose chosen speed goes to updateTransitionSpeed.
    ModalBottomSheetLayout(sheetContent = {
        BottomSheetTransitionSpeedMenu(modalBottomSheetState, coroutineScope) { viewModel.updateTransitionSpeed(it) }
    },
        sheetState = modalBottomSheetState,
        sheetBackgroundColor = Color.Transparent,
        sheetContentColor = Color.Transparent
    ) {
        // The content gets the same sheet state and scope the menu uses, and color edits are
        // routed to openEditColor, which emits a ColorPicker navigation event.
        EditSceneContent(
            viewModel,
            onBackClickListener,
            { viewModel.openEditColor(it) },
            modalBottomSheetState,
            coroutineScope
        )
    }
}

@Preview
@Composable
private fun SceneListScreenPreview() {
    // The preview runs against a stub that implements IEditSceneVM.
    val vm = stubPreviewEditSceneVM
    SceneListScreen(vm)
}
