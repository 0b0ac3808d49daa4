/*
 * Callbacks a pro scene list item uses to report a tap, an edit request or a removal, each passing
 * that item's data.
 */
package com.valtenia.android.controlcenter.ui.proscenes.list

import com.valtenia.android.controlcenter.ui.proscenes.ProSceneUiData

interface OnProSceneItemClick {
    fun onItemClicked(data: ProSceneUiData)
    fun onEditClicked(data: ProSceneUiData)
    fun onItemRemoved(data: ProSceneUiData)
}
