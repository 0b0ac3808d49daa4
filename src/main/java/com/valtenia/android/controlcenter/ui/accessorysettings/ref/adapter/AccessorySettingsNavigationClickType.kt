/*
 * Navigation requests from the settings screen, each holding the accessory it concerns. Each
 * subclass keeps the accessory private, exposes it through the base accessoryModel, and compares
 * by it as a data class.
 */
package com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter

import com.valtenia.android.controlcenter.core.database.entity.AccessoryModel

sealed class AccessorySettingsNavigationClickType(open val accessoryModel: AccessoryModel) {
    data class OpenBatterySettingsSettings(private val accessory: AccessoryModel): AccessorySettingsNavigationClickType(accessory)
    data class OpenPowerOnBehaviorSettings(private val accessory: AccessoryModel): AccessorySettingsNavigationClickType(accessory)
}
