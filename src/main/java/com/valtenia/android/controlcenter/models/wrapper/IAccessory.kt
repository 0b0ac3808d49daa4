package com.valtenia.android.controlcenter.models.wrapper

import com.valtenia.android.controlcenter.api.entitydata.FirmwareHeaderData
import com.valtenia.android.controlcenter.core.database.entity.AccessoryModel
import com.valtenia.android.controlcenter.models.BatteryInfoModel
import com.valtenia.android.controlcenter.models.bluetooth.BluetoothInfoModel

import io.reactivex.Completable
import io.reactivex.Observable

import java.io.IOException

import kotlin.Result
import kotlin.Unit

import retrofit2.Response

/**
 * Per the docs below, firmware work runs in order: prepareFirmware, then uploadFirmware, then
 * executeFirmwareKt. The preparation step leaves the device unchanged.
 */
interface IAccessory {
    /**
     * Device's GET info, contains general information about the device
     */
    fun getAccessoryInfo(): Observable<AccessoryModel>

    /**
     * Suspending form of getAccessoryInfo. It returns the model directly instead of an Observable.
     */
    suspend fun getAccessoryInfoKt(): AccessoryModel

    /**
     * Device's PUT info, contains general information about the device
     */
    suspend fun putAccessoryInfo(displayName: String): Result<Unit>

    /**
     * Device's GET battery info, contains general information about the device's battery
     */
    @Deprecated("Use IAccessory.getBatteryInfoKt instead.")
    fun getBatteryInfo(): Observable<BatteryInfoModel>

    /**
     * Replacement named by the deprecation on getBatteryInfo.
     */
    suspend fun getBatteryInfoKt(): BatteryInfoModel

    /**
     * Device's PUT Wifi info, sends the Wifi settings to the device
     */
    fun putWifiInfo(
        passphrase: String,
        ssid: String,
        securityType: Int,
        firmwareBuildNumber: Int,
        boardType: Int,
    ): Completable

    /**
     * Device's identify POST, device begins blinking
     */
    @Deprecated("Use IAccessory.postIdentifyKt instead.")
    fun postIdentify(): Observable<Response<Void>>
    /**
     * Replacement for postIdentify. It returns no response, so no status code reaches the caller.
     */
    suspend fun postIdentifyKt()

    /**
     * Prepares firmware update as provided in [accessoryModel].
     * Selects what file to use, downloads etc. Device is not changed in this step.
     * @param accessoryModel - accessory fw update to be prepared
     */
    @Throws(IOException::class)
    suspend fun prepareFirmware(accessoryModel: AccessoryModel): Int

    /**
     * Executes prepared firmware. Also waits for update to be finished on the device.
     * @return true if firmware executed successfully
     */
    suspend fun executeFirmwareKt(): Boolean

    /**
     * Finds firmware that is downloaded and ready to be uploaded to the device
     * @return firmware header if available
     */
    @Throws(IOException::class)
    suspend fun getAvailableFirmware(): FirmwareHeaderData?

    /**
     * Uploads the prepared firmware for [accessoryModel] to the device.
     * @param accessoryModel - accessory to upload the firmware to
     * @return status of uploading the firmware
     */
    @Throws(IOException::class, InterruptedException::class)
    suspend fun uploadFirmware(accessoryModel: AccessoryModel): FwUploadStatus

    /**
     * May return null, so callers must handle its absence.
     */
    suspend fun getBluetoothInfo(): BluetoothInfoModel?
}
