/*
 * Toggles the modal bottom sheet between shown and hidden, but only while the observed scene list
 * has at least one entry. The list is read on each call, and the show or hide runs in a launched
 * coroutine.
 */
package com.valtenia.android.controlcenter.ui.proscenes.list

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.State
import com.valtenia.android.controlcenter.ui.proscenes.ProSceneUiData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class ProSceneListScreenToggleSheetAction(
    private val listState: State<List<ProSceneUiData>>,
    private val coroutineScope: CoroutineScope,
    private val modalSheetState: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        // The list holds non-null scenes, so this check is just whether it is non-empty; an empty
        // list leaves the sheet untouched.
        if (listState.value.firstOrNull() != null) {
            coroutineScope.launch {
                // Visibility is read inside the coroutine, so the choice reflects the sheet's
                // state when the coroutine runs.
                if (modalSheetState.isVisible)
                    modalSheetState.hide()
                else
                    modalSheetState.show()
            }
        }
    }
}
