/*
 * Binds a max brightness row. The subtitle shows the short string MaxBrightnessUtils builds for
 * the item's maxBrightness. Tapping the title passes the whole item to the click listener, and
 * tapping the info icon has MaxBrightnessUtils show a message anchored to that icon, using the
 * gray_67 color. Both listeners are reassigned on every bind, so a recycled holder only reacts for
 * the item it currently shows.
 */
package com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.viewholders

import android.view.View
import android.view.ViewGroup
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.databinding.ItemMaxBrightnessVhBinding
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.AccessorySettingsUiData
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.AccessorySettingsUiDataType
import com.valtenia.android.controlcenter.utils.MaxBrightnessUtils

class MaxBrightnessVH(
    parent: ViewGroup,
    clickListener: (data: AccessorySettingsUiData) -> Unit,
) : AccessorySettingsBaseVH(parent, R.layout.item_max_brightness_vh, clickListener) {

    private val binding = ItemMaxBrightnessVhBinding.bind(itemView)

    override fun applyUiData(data: AccessorySettingsUiData) = with(binding) {
        // The adapter must route only MaxBrightness items here; any other type makes the cast
        // throw.
        val uiDataItem = data.type as AccessorySettingsUiDataType.MaxBrightness

        tvTitle.setOnClickListener {
            clickListener.invoke(data)
        }

        tvSubTitle.text = MaxBrightnessUtils.getShortString(
            itemView.context,
            (data.type as AccessorySettingsUiDataType.MaxBrightness).maxBrightness
        )

        // The maxBrightness value is read at tap time from the data captured when the row was
        // bound.
        ivInfo.setOnClickListener { infoIcon: View ->
            val maxBrightnessMaxStringId = (data.type as AccessorySettingsUiDataType.MaxBrightness).maxBrightness
            MaxBrightnessUtils.displayMaxBrightnessMessage(
                itemView.context,
                maxBrightnessMaxStringId,
                infoIcon,
                R.color.gray_67
            )
        }
    }
}
