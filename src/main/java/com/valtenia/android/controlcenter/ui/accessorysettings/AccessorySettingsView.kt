/*
 * Declares the callbacks a presenter uses to drive the accessory settings screen. They cover
 * bypass mode, the firmware version, hidden-state text and battery readings, plus each stage of a
 * firmware update from a received header to completion.
 */
package com.valtenia.android.controlcenter.ui.accessorysettings

import com.valtenia.android.controlcenter.api.entitydata.FirmwareHeaderData
import com.valtenia.android.controlcenter.models.AccessoryModel
import com.valtenia.android.controlcenter.models.BatteryPowerSource
import com.valtenia.android.controlcenter.mvpbase.IView

interface AccessorySettingsView: IView {
    fun onBypassModeUpdate(turnOn: Boolean)
    fun updateFirmwareVersion(version: String)
    fun updateHiddenStateDescription(text: String)
    fun updateBatterySettingsInfo(powerSource: BatteryPowerSource, curPercent: Float, mv: Int)

    /**
     * Entry point of the update flow; the stage callbacks below follow it.
     */
    fun needUpdateFirmware(header: FirmwareHeaderData)
    fun showPreparing()
    fun showExecuting()
    fun showUploading()
    fun showRestarting()
    fun showUpdatingException(errorMessage: String)
    fun firmwareWasUpdated(accessory: AccessoryModel)
}
