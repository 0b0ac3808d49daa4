/*
 * Represents the states of an accessory's firmware and settings flow, from idle through upload and
 * restart to failure, each tied to the accessory it concerns so that a when over them stays
 * exhaustive.
 */
package com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter

import com.valtenia.android.controlcenter.core.database.entity.AccessoryModel

/**
 * Each subclass hands its private accessory up here, so callers read it as accessoryModel in any
 * state.
 */
sealed class AccessorySettingsProgress(open val accessoryModel: AccessoryModel) {
    data class None(private val accessory : AccessoryModel) : AccessorySettingsProgress(accessory)
    data class CantUploadFirmware(private val accessory : AccessoryModel) : AccessorySettingsProgress(accessory)
    data class Uploading(private val accessory : AccessoryModel, val fwSize : Int) : AccessorySettingsProgress(accessory)
    data class CantConnect(private val accessory : AccessoryModel): AccessorySettingsProgress(accessory)
    data class RestartingDevice(private val accessory : AccessoryModel) : AccessorySettingsProgress(accessory)
    data class PrepareFirmware(private val accessory: AccessoryModel) :  AccessorySettingsProgress(accessory)
    data class SomethingWrong(private val accessory: AccessoryModel) : AccessorySettingsProgress(accessory)
    data class BadFirmware(private val accessory: AccessoryModel) : AccessorySettingsProgress(accessory)
    data class FwUpdateSuccess(private val accessory: AccessoryModel) : AccessorySettingsProgress(accessory)
    /**
     * Like Uploading, this state carries data beyond the accessory, so data-class equality also
     * compares newFwVersion.
     */
    data class NewFwAvailable(private val  accessory: AccessoryModel, val newFwVersion : String) : AccessorySettingsProgress(accessory)

}
