package com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter

import androidx.recyclerview.widget.DiffUtil

internal class AccessorySettingsAdapterDataDiff(
    private val oldList: List<AccessorySettingsUiData>,
    private val newList: List<AccessorySettingsUiData>,
) :
    DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    /**
     * Rows are matched by the accessory's serial number.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return newList[newItemPosition].accessoryModel.serialNumber == oldList[oldItemPosition].accessoryModel.serialNumber
    }

    /**
     * Only accessoryModel is compared, so a change to any other row field alone counts as
     * unchanged and the row is not rebound.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return newList[newItemPosition].accessoryModel == oldList[oldItemPosition].accessoryModel
    }
}
