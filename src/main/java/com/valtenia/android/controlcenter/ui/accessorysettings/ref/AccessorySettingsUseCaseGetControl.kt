/*
 * Builds the control model for an accessory's settings screen. Battery-capable accessories are
 * read through the battery manager and others through the accessory manager. The fetched model
 * then gets a fresh firmware-update flag.
 */
package com.valtenia.android.controlcenter.ui.accessorysettings.ref

import com.valtenia.android.controlcenter.core.database.entity.AccessoryModel
import com.valtenia.android.controlcenter.core.database.entity.ControlModel
import com.valtenia.android.controlcenter.core.database.entity.isBatterySupported

internal suspend fun AccessorySettingsUseCase.getControlForAccessory(accessoryModel: AccessoryModel): ControlModel {
    val controlModel = if (!accessoryModel.isBatterySupported()) {
        accessoryManager.getControlModel(accessoryModel.serialNumber)
    } else {
        deviceBatteryManager.getControlModelListWithUpdatedBattery(accessoryModel.serialNumber)
    }.let {
        // Wi-Fi, power and Bluetooth info come from the passed model, replacing whatever the
        // fetched copy held.
        it.copy(
            accessoryModel = it.accessoryModel.copy(
                hasAvailableFirmwareUpdate = firmwareManager.hasNewFwVersion(accessoryModel),
                wifiInfo = accessoryModel.wifiInfo,
                powerInfo = accessoryModel.powerInfo,
                btInfo = accessoryModel.btInfo
            )
        )
    }
    return controlModel
}
