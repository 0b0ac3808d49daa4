/*
 * Picks the composable that draws one pro scene option from the option's runtime subtype. It hands
 * each one only the dependencies it takes.
 */
package com.valtenia.android.controlcenter.ui.proscenes.edit.options

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import com.valtenia.android.controlcenter.ui.proscenes.ProSceneOptionUiData
import com.valtenia.android.controlcenter.ui.proscenes.edit.IEditProSceneVM
import com.valtenia.android.controlcenter.ui.scenes.edit.OpenSceneEditColorSettings
import kotlinx.coroutines.CoroutineScope

/**
 * Only the enum option gets the bottom sheet state and coroutine scope. Only the color and
 * color-list options get the color-settings callback.
 */
@Composable
fun SceneOptionContent(viewModel: IEditProSceneVM,
                       sceneOption: ProSceneOptionUiData,
                       openSceneEditColorSettings: (OpenSceneEditColorSettings) -> Unit,
                       bottomSheetScaffoldState: ModalBottomSheetState,
                       coroutineScope: CoroutineScope) {
    // An option subtype not matched here draws nothing, so a new subtype needs its own branch
    // before it appears.
    when(sceneOption){
        is ProSceneOptionUiData.ProSceneHintOptionUiData -> HintOptionContent(sceneOption)
        is ProSceneOptionUiData.ProSceneIntegerOptionUiData -> SliderOptionContent(viewModel, sceneOption)
        is ProSceneOptionUiData.ProSceneEnumOptionUiData -> EnumOptionContent(viewModel, sceneOption, bottomSheetScaffoldState, coroutineScope)
        is ProSceneOptionUiData.ProSceneColorOptionUiData -> ColorOptionContent(viewModel, sceneOption, openSceneEditColorSettings)
        is ProSceneOptionUiData.ProSceneColorListOptionUiData -> ColorListOptionContent(viewModel, sceneOption, openSceneEditColorSettings)
        else -> {}
    }
}
