/*
 * Sealed row types for an accessory settings list, each carrying the text or values its row shows.
 * A when over this type can cover every kind without an else branch.
 */
package com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter

sealed class AccessorySettingsUiDataType{
    /**
     * A singleton with no data, so all empty rows compare equal.
     */
    object Empty: AccessorySettingsUiDataType()
    data class GroupHeader(val title:String): AccessorySettingsUiDataType()
    data class TextWithEditName(val title:String, val name: String): AccessorySettingsUiDataType()
    data class TextWithInfiniteProgress(val title:String): AccessorySettingsUiDataType()
    /**
     * Only title is required: subTitle and description default to null and style to Common.
     */
    data class TextWithSubTitleAndDescription(val title:String, val subTitle:String? = null, val description: String? = null, val style: AccessorySettingsStyleType = AccessorySettingsStyleType.Common): AccessorySettingsUiDataType()
    data class TextWithNotification(val title: String, val subTitle: String): AccessorySettingsUiDataType()
    data class BrightnessSlider(val title: String, val description: String): AccessorySettingsUiDataType()
    data class WifiBrightnessSlider(val title: String): AccessorySettingsUiDataType()
    /**
     * Kotlin Byte is signed, so the value lies in -128..127.
     */
    data class MaxBrightness(val maxBrightness: Byte): AccessorySettingsUiDataType()
    data class TextWithArrow(val title:String): AccessorySettingsUiDataType()
}
