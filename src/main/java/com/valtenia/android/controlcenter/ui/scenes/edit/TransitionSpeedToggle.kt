/*
 * Each call hides the modal bottom sheet if it is visible and shows it otherwise. It suspends
 * inside the sheet's show or hide call, so callers need a coroutine scope.
 */
package com.valtenia.android.controlcenter.ui.scenes.edit

import androidx.compose.material.ModalBottomSheetState

internal class TransitionSpeedToggle(
    private val bottomSheetScaffoldState: ModalBottomSheetState,
) {

    suspend operator fun invoke() {
        if (bottomSheetScaffoldState.isVisible) {
            bottomSheetScaffoldState.hide()
        } else {
            bottomSheetScaffoldState.show()
        }
    }
}
