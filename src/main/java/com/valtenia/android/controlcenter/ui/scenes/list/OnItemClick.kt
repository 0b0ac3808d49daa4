/*
 * Declares the callbacks a scene list raises when a row is tapped, edited or removed.
 */
package com.valtenia.android.controlcenter.ui.scenes.list

import com.valtenia.android.controlcenter.ui.controlcenter.list.ScenesData

interface OnItemClick {

    fun onItemClicked(data: ScenesData)
    fun onEditClicked(data: ScenesData)

    fun onItemRemoved(data: ScenesData)

}
