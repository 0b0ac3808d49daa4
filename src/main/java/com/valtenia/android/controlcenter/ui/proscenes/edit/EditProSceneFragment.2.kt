package com.valtenia.android.controlcenter.ui.proscenes.edit

import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import com.valtenia.android.controlcenter.ui.proscenes.ProSceneOptionUiData
import com.valtenia.android.controlcenter.ui.proscenes.edit.options.EnumBottomSheetMenu
import kotlinx.coroutines.CoroutineScope

@Composable
fun ProSceneListScreen(
    viewModel: IEditProSceneVM,
    toAiGeneration: () -> Unit = {},
    onBackClickListener: () -> Unit = {},
 ) {

    // The sheet and the screen content share this one scope, so either can drive the same sheet
    // state.
    val scope = rememberCoroutineScope()

    val modalBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
        // The sheet is never allowed to settle half expanded
        confirmStateChange = {
            when (it) {
                // The veto rejects any move to HalfExpanded, so the sheet is only ever hidden or
                // fully expanded.
                ModalBottomSheetValue.HalfExpanded -> {
                    false
                }
                else -> true
            }
        }
    )

    ModalBottomSheetLayout(
        sheetContent = {
            ContextDependentModalBottomSheet(
                vm = viewModel,
                state = modalBottomSheetState,
                scope = scope,
            )
        },
        sheetState = modalBottomSheetState,
        sheetBackgroundColor = Color.Transparent,
        sheetContentColor = Color.Transparent,
    ) {
        EditProSceneContent(
            viewModel = viewModel,
            onBackClickListener = onBackClickListener,
            toAiGeneration = toAiGeneration,
            openColorEditor = { viewModel.openEditColor(it) },
            state = modalBottomSheetState,
            scope = scope,
        )
    }
}

@Composable
private fun ContextDependentModalBottomSheet(
    vm: IEditProSceneVM,
    state: ModalBottomSheetState,
    scope: CoroutineScope,
) {

    val observeOption = vm.selectorOption.observeAsState()
    // With no option, or a non-enum one, the menu gets an empty map rather than stale entries.
    val options : Map<String, Int> = observeOption.value?.toEnumValues() ?: mapOf()

    EnumBottomSheetMenu(
        modalBottomSheetState = state,
        scope = scope,
        options,
    ) { selectedIndex ->
        observeOption.value?.let {
            // Only enum options take the picked index. Any other option type, or no option at all,
            // makes the selection a no-op, and the view model is not called.
            when(it){
                is ProSceneOptionUiData.ProSceneEnumOptionUiData -> {
                    vm.onOptionUpdated(
                        it.copy(
                            index = selectedIndex
                        )
                    )
                }
                else -> {}
            }
        }
    }
}

/**
 * Only enum options carry values. Every other type maps to empty.
 */
private fun ProSceneOptionUiData.toEnumValues() : Map<String, Int> {
    return when(this) {
        is ProSceneOptionUiData.ProSceneEnumOptionUiData -> this.values
        else -> mapOf()
    }
}

@Preview(
    device = Devices.NEXUS_9,
)
@Composable
private fun ProSceneListScreenPreview() {
    ProSceneListScreen(mockEditProSceneVM)
}
