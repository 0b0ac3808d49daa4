/*
 * Reacts to a tap on the firmware alert according to the current progress state. A new-firmware
 * state starts the update, and finished or failed states fall back to None. In-progress states are
 * ignored, and a failed connection restarts polling for the accessory's serial number.
 */
package com.valtenia.android.controlcenter.ui.accessorysettings.ref

import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.AccessorySettingsProgress

internal suspend fun AccessorySettingsUseCase.onFwAlertClickAction(
    progress: AccessorySettingsProgress,
    wifiBrightness: Int?
) {
    val accessoryModel = progress.accessoryModel
    // The lookup runs before the branch, so it happens for every state, including those that do
    // nothing.
    val accessory = accessoryManager.getAccessory(accessoryModel.address)
    when (progress) {
        is AccessorySettingsProgress.NewFwAvailable -> updateFw(accessory, accessoryModel, wifiBrightness)
        is AccessorySettingsProgress.FwUpdateSuccess,
        is AccessorySettingsProgress.BadFirmware,
        is AccessorySettingsProgress.CantUploadFirmware,
        is AccessorySettingsProgress.SomethingWrong -> {
            // Replaces the terminal state with None for the same model.
            accessorySettingsProgressMutableFlow.emit(AccessorySettingsProgress.None(accessoryModel))
        }
        is AccessorySettingsProgress.PrepareFirmware,
        is AccessorySettingsProgress.RestartingDevice,
        is AccessorySettingsProgress.Uploading,
        is AccessorySettingsProgress.None -> {
        }
        is AccessorySettingsProgress.CantConnect -> {
            // Polling is keyed by serial number, not by address.
            startPolling(accessoryModel.serialNumber)
        }
    }
}
