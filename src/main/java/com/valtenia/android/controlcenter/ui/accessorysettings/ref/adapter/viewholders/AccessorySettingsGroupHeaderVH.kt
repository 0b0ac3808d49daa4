/*
 * Binds a group header row by showing the header's title. It has no click handling, so the
 * inherited listener is never called from here.
 */
package com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.viewholders

import android.view.ViewGroup

import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.databinding.ItemAccessorySettingsGroupHeaderVhBinding
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.AccessorySettingsUiData
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.AccessorySettingsUiDataType

class AccessorySettingsGroupHeaderVH(
    parent: ViewGroup,
    clickListener: (AccessorySettingsUiData) -> Unit,
) : AccessorySettingsBaseVH(parent, R.layout.item_accessory_settings_group_header_vh, clickListener) {

    /**
     * The binding is created once per holder and reused across binds.
     */
    private val binding = ItemAccessorySettingsGroupHeaderVhBinding.bind(itemView)

    override fun applyUiData(data: AccessorySettingsUiData) {
        // Throws ClassCastException if a data type other than GroupHeader reaches this holder.
        val header = data.type as AccessorySettingsUiDataType.GroupHeader
        binding.tvTitle.text = header.title
    }
}
