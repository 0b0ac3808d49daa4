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
     * Rows are matched by their row type.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return newList[newItemPosition].type.javaClass == oldList[oldItemPosition].type.javaClass
    }

    /**
     * The whole row is compared, so a change to any of its fields rebinds it.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return newList[newItemPosition] == oldList[oldItemPosition]
    }
}
