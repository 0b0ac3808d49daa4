/*
 * Closes the modal bottom sheet by launching its suspending hide call in the given coroutine
 * scope, so plain non-suspending handlers can trigger it.
 */
package com.valtenia.android.controlcenter.ui.proscenes.list

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class ProSceneListScreenHideAction(
    private val coroutineScope: CoroutineScope,
    private val modalSheetState: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        // Returns at once; the hide animation runs in the launched coroutine.
        coroutineScope.launch { modalSheetState.hide() }
    }
}
