package com.valtenia.android.controlcenter.ui.scenes.edit

import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview

import com.valtenia.android.controlcenter.ui.scenes.edit.menu.BottomSheetTransitionSpeedMenu

@Composable
fun SceneListScreen(
    viewModel: IEditSceneVM,
    onBackClickListener: () -> Unit = {}
) {
    // One coroutine scope for this composition, shared by the speed menu and the content so either
    // can animate the same sheet.
    val coroutineScope = rememberCoroutineScope()
    val modalBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        // The sheet is only ever fully shown or hidden
        confirmStateChange = {
            it != ModalBottomSheetValue.HalfExpanded
        },
        skipHalfExpanded = true
    )
    // Transparent sheet colours mean only what the speed menu itself draws is visible.
    ModalBottomSheetLayout(sheetContent = {
        BottomSheetTransitionSpeedMenu(modalBottomSheetState, coroutineScope) { viewModel.updateTransitionSpeed(it) }
    },
        sheetState = modalBottomSheetState,
        sheetBackgroundColor = Color.Transparent,
        sheetContentColor = Color.Transparent
    ) {
        // Content gets the same sheet state to open the speed menu; colour edits go straight to
        // the view model.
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
    val vm = stubPreviewEditSceneVM
    SceneListScreen(vm)
}
