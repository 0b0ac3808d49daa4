/*
 * Binds a settings row with a title, an optional subtitle and an optional description for a
 * TextWithSubTitleAndDescription entry. applyUiData enables the whole content area only when
 * clickType is not None, and hides each optional text that is null. It also colours the title by
 * the entry's style through the getTextColor extension.
 */
package com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.viewholders

import android.view.ViewGroup
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.isVisible
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.databinding.ItemAccessorySettingsTextWithSubtitleAndDescriptionVhBinding
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.AccessorySettingsItemClickType
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.AccessorySettingsStyleType
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.AccessorySettingsUiData
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.AccessorySettingsUiDataType

class AccessorySettingsTextWithSubTitleAndDescriptionVH(
    parent: ViewGroup,
    clickListener: (AccessorySettingsUiData) -> Unit,
) : AccessorySettingsBaseVH(
    parent,
    R.layout.item_accessory_settings_text_with_subtitle_and_description_vh,
    clickListener
) {

    private val binding: ItemAccessorySettingsTextWithSubtitleAndDescriptionVhBinding =
        ItemAccessorySettingsTextWithSubtitleAndDescriptionVhBinding.bind(itemView)

    override fun applyUiData(data: AccessorySettingsUiData) {
        // A disabled view does not run its click listener, so the listener below is always set but
        // fires only for entries whose clickType is not None.
        binding.clContent.isEnabled = data.clickType != AccessorySettingsItemClickType.None
        binding.clContent.setOnClickListener {
            clickListener(data)
        }

        binding.tvTitle.text = (data.type as AccessorySettingsUiDataType.TextWithSubTitleAndDescription)
            .title

        // Visibility and text are set separately: a null subtitle hides the view but keeps the old
        // text from a recycled bind, which stays hidden.
        binding.tvSubTitle.isVisible = (data.type as AccessorySettingsUiDataType.TextWithSubTitleAndDescription)
            .subTitle != null
        (data.type as AccessorySettingsUiDataType.TextWithSubTitleAndDescription)
            .subTitle
            ?.let {
                binding.tvSubTitle.text = it
            }

        // Same rule as the subtitle: a null description hides the view and leaves its earlier text
        // in place.
        binding.tvDescription.isVisible = (data.type as AccessorySettingsUiDataType.TextWithSubTitleAndDescription)
            .description != null
        (data.type as AccessorySettingsUiDataType.TextWithSubTitleAndDescription)
            .description
            ?.let {
                binding.tvDescription.text = it
            }

        // The Compose Color is converted to an ARGB Int because TextView.setTextColor takes an Int
        // colour.
        binding.tvTitle.setTextColor(
            (data.type as AccessorySettingsUiDataType.TextWithSubTitleAndDescription)
                .style
                .getTextColor()
                .toArgb()
        )
    }

    /**
     * Maps each style to a fixed colour, Common to white and Warning to red; the when has no else,
     * so a new style type must be added here before this compiles.
     */
    private fun AccessorySettingsStyleType.getTextColor(): Color {
        return when (this) {
            AccessorySettingsStyleType.Common -> Color.White
            AccessorySettingsStyleType.Warning -> Color.Red
        }
    }

}
