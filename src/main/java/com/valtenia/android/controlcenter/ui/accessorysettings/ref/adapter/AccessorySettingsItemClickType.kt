/*
 * Lists the click actions a settings row can carry, each as a singleton object. None is used by
 * rows such as the one space builds, and the other objects each name one accessory action.
 */
package com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter

sealed class AccessorySettingsItemClickType {
    object None: AccessorySettingsItemClickType()
    object Battery: AccessorySettingsItemClickType()
    object PowerOnBehavior: AccessorySettingsItemClickType()
    object PairRemoteControl: AccessorySettingsItemClickType()
    object UnpairRemoteControl: AccessorySettingsItemClickType()
    object EditName: AccessorySettingsItemClickType()
    object AccessoryIdentify: AccessorySettingsItemClickType()
    object HideAccessory: AccessorySettingsItemClickType()
    object UpdateFW: AccessorySettingsItemClickType()
}
