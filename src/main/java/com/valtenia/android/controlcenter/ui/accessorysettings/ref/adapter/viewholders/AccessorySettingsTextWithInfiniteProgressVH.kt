/*
 * Binds a settings row that shows only the title of a TextWithInfiniteProgress entry; tapping the
 * title passes the bound data to clickListener.
 */
package com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.viewholders

import android.view.ViewGroup
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.databinding.ItemAccessorySettingsTextWithInfiniteProgressVhBinding
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.AccessorySettingsUiData
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.AccessorySettingsUiDataType

class AccessorySettingsTextWithInfiniteProgressVH(
    parent: ViewGroup,
    clickListener: (AccessorySettingsUiData) -> Unit,
) : AccessorySettingsBaseVH(
    parent,
    R.layout.item_accessory_settings_text_with_infinite_progress_vh,
    clickListener
) {

    private val binding: ItemAccessorySettingsTextWithInfiniteProgressVhBinding =
        ItemAccessorySettingsTextWithInfiniteProgressVhBinding.bind(itemView)

    /**
     * Casts data.type, so a ClassCastException is thrown if the adapter binds any other type here.
     */
    override fun applyUiData(data: AccessorySettingsUiData) {
        binding.tvTitle.text = (data.type as AccessorySettingsUiDataType.TextWithInfiniteProgress)
            .title

        // The listener is replaced on every bind, so a recycled view reports the data of its
        // latest bind.
        binding.tvTitle.setOnClickListener {
            clickListener(data)
        }
    }

}
