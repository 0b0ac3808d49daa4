/*
 * Tells DiffUtil how to compare rows. Rows match by accessory serial number. A matched row counts
 * as unchanged only if the whole item is equal, including its colors, scenes and connection state.
 */
package com.valtenia.android.controlcenter.ui.controlcenter.list

import androidx.recyclerview.widget.DiffUtil

class ControlsAdapterDataDiff(
    private val oldList: List<ControlModelItem>,
    private val newList: List<ControlModelItem>) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return newList[newItemPosition].controlModel.accessoryModel.serialNumber ==
                oldList[oldItemPosition].controlModel.accessoryModel.serialNumber
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return newList[newItemPosition] == oldList[oldItemPosition]
    }
}
