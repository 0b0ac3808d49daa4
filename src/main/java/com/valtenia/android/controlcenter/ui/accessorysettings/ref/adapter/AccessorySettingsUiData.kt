/*
 * Holds what one settings list entry needs: its kind, its click handling, the accessory and its
 * light, plus two optional brightness levels that default to null.
 */
package com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter

import com.valtenia.android.controlcenter.core.database.entity.AccessoryModel
import com.valtenia.android.controlcenter.core.database.entity.Light

data class AccessorySettingsUiData(
    val type: AccessorySettingsUiDataType,
    val clickType: AccessorySettingsItemClickType,
    val accessoryModel: AccessoryModel,
    val light: Light,
    val autoBrightness: Int? = null,
    val wifiBrightness: Int? = null,
)
