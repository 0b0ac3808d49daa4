/*
 * Binds one scene's data to a no-argument action that reports its removal to the optional
 * listener; with a null listener it does nothing.
 */
package com.valtenia.android.controlcenter.ui.proscenes.list

import com.valtenia.android.controlcenter.ui.proscenes.ProSceneUiData

private class ProSceneCardRemoveAction(
    private val onItemClick: OnProSceneItemClick?,
    private val data: ProSceneUiData
) : () -> Unit {
    override fun invoke() {
        onItemClick?.onItemRemoved(data)
    }
}
