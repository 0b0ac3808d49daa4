/*
 * Binds a settings row for a TextWithNotification entry: the title, which forwards the bound data
 * to clickListener when tapped, and a subtitle under it.
 */
package com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.viewholders

import android.view.ViewGroup
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.databinding.ItemAccessorySettingsTextWithNotificationVhBinding
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.AccessorySettingsUiData
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.AccessorySettingsUiDataType

class AccessorySettingsTextWithNotificationVH(
    parent: ViewGroup,
    clickListener: (AccessorySettingsUiData) -> Unit,
) : AccessorySettingsBaseVH(
    parent,
    R.layout.item_accessory_settings_text_with_notification_vh,
    clickListener
) {

    private val binding: ItemAccessorySettingsTextWithNotificationVhBinding =
        ItemAccessorySettingsTextWithNotificationVhBinding.bind(itemView)

    /**
     * Each bind casts data.type to TextWithNotification, so other types throw, and both texts are
     * overwritten, so nothing from a recycled item remains.
     */
    override fun applyUiData(data: AccessorySettingsUiData) {
        binding.tvTitle.text = (data.type as AccessorySettingsUiDataType.TextWithNotification)
            .title

        // Only the title is clickable; the subtitle gets no listener.
        binding.tvTitle.setOnClickListener {
            clickListener(data)
        }

        binding.tvSubTitle.text = (data.type as AccessorySettingsUiDataType.TextWithNotification)
            .subTitle
    }

}
