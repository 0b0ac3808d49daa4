/*
 * Binds a text row with an arrow. It shows the title and reports taps on the title to the shared
 * click listener, passing along the whole data item.
 */
package com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.viewholders

import android.view.ViewGroup

import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.databinding.ItemAccessorySettingsTextWithArrowVhBinding
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.AccessorySettingsUiData
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.AccessorySettingsUiDataType

class AccessorySettingsTextWithArrowVH(
    parent: ViewGroup,
    clickListener: (AccessorySettingsUiData) -> Unit,
) : AccessorySettingsBaseVH(parent, R.layout.item_accessory_settings_text_with_arrow_vh, clickListener) {

    private val binding = ItemAccessorySettingsTextWithArrowVhBinding.bind(itemView)

    override fun applyUiData(data: AccessorySettingsUiData) {
        // Throws ClassCastException if a data type other than TextWithArrow is bound.
        val arrow = data.type as AccessorySettingsUiDataType.TextWithArrow
        binding.run {
            tvTitle.text = arrow.title

            // Only the title is clickable. Each bind replaces the previous listener, so a recycled
            // holder reports the item it currently shows.
            tvTitle.setOnClickListener {
                clickListener(data)
            }
        }
    }
}
