/*
 * Serves the accessory settings screen: it loads an accessory's control model, has
 * AccessorySettingsBuilder turn it into UI rows, and publishes those rows, navigation requests,
 * firmware progress and remote-control pairing progress on separate shared flows. A firmware
 * update runs prepare, upload, execute, service rediscovery and a fixed wait, then fetches the
 * accessory again and rebuilds the rows. Pairing and unpairing read the BLE pairing status, switch
 * it through AccessoryManager, and then poll the accessory's Bluetooth info once a second until
 * the wanted state is reached or a retry limit is hit. Every pairing result goes through one emit
 * helper, which follows each terminal state with a settled Paired or Unpaired state. Light
 * settings are changed by fetching them, replacing one sub-object and putting the whole object
 * back.
 */
package com.valtenia.android.controlcenter.ui.accessorysettings.ref

import com.valtenia.android.controlcenter.api.entitydata.LedIndicator
import com.valtenia.android.controlcenter.core.AccessoryManager
import com.valtenia.android.controlcenter.core.FirmwareManager
import com.valtenia.android.controlcenter.core.battery.DeviceBatteryManager
import com.valtenia.android.controlcenter.core.database.entity.AccessoryModel
import com.valtenia.android.controlcenter.core.database.entity.ControlModel
import com.valtenia.android.controlcenter.core.database.entity.isRemoteControlSupported
import com.valtenia.android.controlcenter.core.discovery.DiscoveryManager
import com.valtenia.android.controlcenter.core.lighting.LightingSwitcherController
import com.valtenia.android.controlcenter.models.bluetooth.RemoteControlAutoMode
import com.valtenia.android.controlcenter.models.bluetooth.RemoteControlLightModel
import com.valtenia.android.controlcenter.models.bluetooth.isPaired
import com.valtenia.android.controlcenter.models.bluetooth.isPairing
import com.valtenia.android.controlcenter.models.wrapper.FwUploadStatus
import com.valtenia.android.controlcenter.models.wrapper.IAccessory
import com.valtenia.android.controlcenter.observers.ConnectionObserver
import com.valtenia.android.controlcenter.observers.ConnectionObserverData
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.AccessorySettingsBuilder
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.AccessorySettingsNavigationClickType
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.AccessorySettingsProgress
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.AccessorySettingsRemoveControlProgress
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.AccessorySettingsUiData
import com.valtenia.android.controlcenter.ui.controlcenter.ControlModelListManager
import com.valtenia.android.controlcenter.ui.controlcenter.list.ControlModelItem

import javax.inject.Inject

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow

import timber.log.Timber

class AccessorySettingsUseCase @Inject constructor(
    private val accessorySettingsBuilder: AccessorySettingsBuilder,
    internal val accessoryManager: AccessoryManager,
    internal val deviceBatteryManager: DeviceBatteryManager,
    private val connectionObserver: ConnectionObserver,
    internal val firmwareManager: FirmwareManager,
    private val lightingSwitcherController: LightingSwitcherController,
    private val controlModelListManager: ControlModelListManager,
    private val discoveryManager: DiscoveryManager,
) {

    /**
     * Exposes the manager's own StateFlow directly, so collectors see that manager's current list
     * and its later updates rather than a copy kept here.
     */
    val controlModelList: StateFlow<List<ControlModelItem>> = controlModelListManager.controlModelList

    /**
     * Holds the only handle to the running pairing coroutine; pairRemoteControl replaces it and
     * cancelRemoteControlPairing cancels it.
     */
    private var remoteControlPairingJob: Job? = null

    /**
     * These flows use the default MutableSharedFlow settings, with no replay and no buffer, so
     * emit suspends until every current collector has taken the value, and a value emitted while
     * nothing is collecting is lost.
     */
    private val accessorySettingsDataMutableFlow = MutableSharedFlow<List<AccessorySettingsUiData>>()
    val accessorySettingsDataFlow: SharedFlow<List<AccessorySettingsUiData>> =
        accessorySettingsDataMutableFlow.asSharedFlow()

    /**
     * Internal visibility lets other code in the module emit navigation events here, while the UI
     * only sees the read-only view below.
     */
    internal val openAccessorySettingScreenMutableFlow = MutableSharedFlow<AccessorySettingsNavigationClickType>()
    val openAccessorySettingScreenFlow: SharedFlow<AccessorySettingsNavigationClickType> =
        openAccessorySettingScreenMutableFlow.asSharedFlow()

    internal val accessorySettingsProgressMutableFlow = MutableSharedFlow<AccessorySettingsProgress>()
    val accessorySettingsProgressFlow: SharedFlow<AccessorySettingsProgress> =
        accessorySettingsProgressMutableFlow.asSharedFlow()

    private val accessorySettingsRemoveControlProgressMutableFlow =
        MutableSharedFlow<AccessorySettingsRemoveControlProgress>()
    val accessorySettingsRemoveControlProgressFlow: SharedFlow<AccessorySettingsRemoveControlProgress> =
        accessorySettingsRemoveControlProgressMutableFlow.asSharedFlow()

    /**
     * The wifiBrightness argument overrides the brightness in the loaded control model, even when
     * it is null, before the rows are built and emitted.
     */
    suspend fun requestAccessorySettings(accessoryModel: AccessoryModel, wifiBrightness: Int?) {
        val controlModel = getControl(accessoryModel)
            .copy(wifiBrightness = wifiBrightness)

        buildDataList(controlModel)
    }

    private suspend fun getControl(accessoryModel: AccessoryModel): ControlModel = withContext(Dispatchers.IO) {
        getControlForAccessory(accessoryModel)
    }

    @Suppress("TooGenericExceptionCaught")
    private suspend fun refreshAccessoryAfterFwUpdate(
        accessoryModel: AccessoryModel,
        wifiBrightness: Int?
    ) {
        // The accessory is fetched by address after the restart. On success, the manager is
        // updated and the rows are rebuilt before FwUpdateSuccess is emitted. On any failure,
        // SomethingWrong is emitted and the rows are rebuilt from the pre-update model.
        withContext(Dispatchers.IO) {
            runCatching {
                val rawAccessoryInfo = accessoryManager.getAccessory(accessoryModel.address)

                val accessoryInfo = rawAccessoryInfo.getAccessoryInfoKt()

                accessoryManager.updateAccessory(accessoryInfo)
                requestAccessorySettings(accessoryInfo, wifiBrightness)
                accessorySettingsProgressMutableFlow.emit(
                    AccessorySettingsProgress.FwUpdateSuccess(accessoryInfo)
                )
            }.onFailure {
                Timber.e("Can't fetch information about device [serial]: ${accessoryModel.serialNumber}")
                accessorySettingsProgressMutableFlow.emit(AccessorySettingsProgress.SomethingWrong(accessoryModel))
                requestAccessorySettings(accessoryModel, wifiBrightness)
            }
        }
    }

    /**
     * Builds the rows on the IO dispatcher and emits them on the data flow. The builder also
     * carries removeControlProgress, which routeRemoveControlProgressState sets.
     */
    suspend fun buildDataList(controlModel: ControlModel) {
        withContext(Dispatchers.IO) {
            accessorySettingsBuilder
                .buildList(controlModel)
                .also {
                    accessorySettingsDataMutableFlow.emit(it)
                }
        }
    }

    /**
     * Polls only this one accessory's serial number.
     */
    fun startPolling(serialNumber: String) {
        lightingSwitcherController.startPolling(
            timeout = 1000,
            serialModelsToPolling = listOf(serialNumber)
        )
    }

    fun stopPolling() {
        lightingSwitcherController.stopPolling()
    }

    /**
     * Emits CantConnect, reports the serial number as DISCONNECTED to the connection observer, and
     * stops polling, in that order.
     */
    suspend fun onConnectionFailed(accessoryModel: AccessoryModel) = withContext(Dispatchers.IO) {
        accessorySettingsProgressMutableFlow.emit(AccessorySettingsProgress.CantConnect(accessoryModel))

        connectionObserver.postOnLocationChanged(
            ConnectionObserverData(
                serialNumber = accessoryModel.serialNumber,
                connectionState = ConnectionObserverData.State.DISCONNECTED
            )
        )

        stopPolling()
    }

    suspend fun onItemClick(
        accessorySettingsUiData: AccessorySettingsUiData,
        wifiBrightness: Int?
    ) {
        withContext(Dispatchers.IO) {
            onItemClickAction(accessorySettingsUiData, accessorySettingsUiData.accessoryModel, wifiBrightness)
        }
    }

    suspend fun onFwAlertClick(
        accessorySettingsProgress: AccessorySettingsProgress,
        wifiBrightness: Int?
    ) {
        withContext(Dispatchers.IO) {
            onFwAlertClickAction(accessorySettingsProgress, wifiBrightness)
        }
    }

    /**
     * Reports each step on the progress flow. A prepareFirmware result of -1 ends with
     * BadFirmware. Any other value is sent with Uploading. Any exception thrown inside the block,
     * including one from the wait or the refresh, ends with SomethingWrong.
     */
    internal suspend fun updateFw(
        accessoryInfo: IAccessory,
        accessoryModel: AccessoryModel,
        wifiBrightness: Int?
    ) {
        runCatching {
            accessorySettingsProgressMutableFlow.emit(AccessorySettingsProgress.PrepareFirmware(accessoryModel))
            val firmwareInfo = accessoryInfo.prepareFirmware(accessoryModel = accessoryModel)

            if (firmwareInfo == -1) {
                accessorySettingsProgressMutableFlow.emit(AccessorySettingsProgress.BadFirmware(accessoryModel))
                // Because runCatching is inline, this return leaves updateFw itself, so the
                // onFailure block does not run.
                return
            }

            accessorySettingsProgressMutableFlow
                .emit(AccessorySettingsProgress.Uploading(accessoryModel, firmwareInfo))

            // Polling stops before the upload, and this method does not start it again. Any
            // restart has to come from the caller.
            stopPolling()

            val uploadResult = accessoryInfo.uploadFirmware(accessoryModel)

            Timber.d("FW upload result: $uploadResult")

            when (uploadResult) {
                FwUploadStatus.Success -> {

                    // After the firmware upload, the device gets a kick to be restarted
                    if (!accessoryInfo.executeFirmwareKt()) {
                        // A false result from executeFirmwareKt ends the success branch with
                        // SomethingWrong. The accessory is then neither removed nor refreshed.
                        return@runCatching accessorySettingsProgressMutableFlow
                            .emit(
                                AccessorySettingsProgress.SomethingWrong(accessoryModel)
                            )
                    }

                    // The accessory is removed from the manager before rediscovery.
                    // refreshAccessoryAfterFwUpdate later fetches it again by its address and
                    // stores the new info.
                    accessoryManager.removeAccessory(accessoryModel.address)

                    accessorySettingsProgressMutableFlow.emit(
                        AccessorySettingsProgress.RestartingDevice(accessoryModel)
                    )

                    discoveryManager.discoverServices()

                    // Waits for the restarted device before fetching its information again
                    delay(35_000)

                    refreshAccessoryAfterFwUpdate(accessoryModel, wifiBrightness)
                }
                // Only these two statuses produce CantUploadFirmware. Any other non-success status
                // leaves the progress flow at Uploading.
                FwUploadStatus.BrokenFwFile, FwUploadStatus.UploadError -> {
                    accessorySettingsProgressMutableFlow.emit(
                        AccessorySettingsProgress.CantUploadFirmware(accessoryModel)
                    )
                }
                else -> {
                    // no op
                }
            }
        }.onFailure {
            accessorySettingsProgressMutableFlow.emit(AccessorySettingsProgress.SomethingWrong(accessoryModel))
        }
    }

    /**
     * The previous job is cancelled without waiting for it, and the new job runs in a fresh IO
     * scope. The new attempt therefore outlives the calling coroutine and can be stopped only
     * through remoteControlPairingJob.
     */
    internal suspend fun pairRemoteControl(accessoryModel: AccessoryModel) {
        remoteControlPairingJob?.cancel()

        remoteControlPairingJob = CoroutineScope(Dispatchers.IO).launch {
            pairRemoteControl_(accessoryModel)
        }
    }

    /**
     * Waits until the pairing coroutine has actually finished before reporting the cancellation,
     * so no late PairingFailed or PairedSuccesfully can arrive after it. The cancellation is
     * reported even when no job exists or the job had already ended.
     */
    suspend fun cancelRemoteControlPairing(accessoryModel: AccessoryModel) {
        remoteControlPairingJob?.cancelAndJoin()

        emit(AccessorySettingsRemoveControlProgress.PairingCancelledByUser(accessoryModel))
    }

    /**
     * Example: when the initial BLE status shows pairingStatus 0, pairing is switched on and the
     * accessory is polled. If the remote appears as paired on the fifth poll, the result is
     * PairedSuccesfully followed by Paired.
     */
    private suspend fun pairRemoteControl_(accessoryModel: AccessoryModel) {
        try {
            emit(AccessorySettingsRemoveControlProgress.PairingStarted(accessoryModel))

            val address = accessoryManager.getAccessory(accessoryModel.address).getBluetoothInfo()

            // It can happen that a device is paired before a user starts pairing
            if (address != null && address.isPaired) {
                emit(AccessorySettingsRemoveControlProgress.PairedSuccesfully(accessoryModel))
                return
            }

            val activeState = accessoryManager.getBLEPairingStatus(accessoryModel.address)
            if (!activeState.isSuccessful) {
                emit(AccessorySettingsRemoveControlProgress.PairingFailed(accessoryModel))
                return
            }

            // An empty body ends here with PairingFailed.
            activeState.body() ?: return emit(AccessorySettingsRemoveControlProgress.PairingFailed(accessoryModel))

            // Pairing is switched on only when the reported status is 0. Any other value, or
            // missing info, skips straight to polling.
            if (activeState.body()?.info?.pairingStatus == 0) {
                val response = accessoryManager.putBlePairing(accessoryModel.address, true)

                if (!response.isSuccessful) {
                    emit(AccessorySettingsRemoveControlProgress.PairingFailed(accessoryModel))
                    return
                }
            }

            // isPairingSuccessful keeps its last value whenever getBluetoothInfo returns null, so
            // a null reading neither confirms nor clears pairing.
            var retryTimes = 0
            var isPairingSuccessful = false

            delay(1_000)

            while (true) {

                val btInfo = accessoryManager.getAccessory(accessoryModel.address)
                    .getBluetoothInfo()

                if (btInfo != null) {
                    isPairingSuccessful = btInfo.isPaired
                }

                if (isPairingSuccessful) break
                // Polls run for retryTimes 0 through 90, which is 91 polls. With the one-second
                // delay before the first poll and between the others, a pairing that never
                // succeeds ends after about 91 seconds plus request time.
                if (retryTimes >= 90) break
                retryTimes++

                delay(1_000)
            }

            if (isPairingSuccessful) {
                emit(AccessorySettingsRemoveControlProgress.PairedSuccesfully(accessoryModel))
            } else {
                emit(AccessorySettingsRemoveControlProgress.PairingFailed(accessoryModel))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            emit(AccessorySettingsRemoveControlProgress.PairingFailed(accessoryModel))
            Timber.d(e)
        }
    }

    /**
     * Reads the value that setWifiBrightness stores under the accessory's serial number.
     */
    fun getCachedWifiBrightness(accessoryModel: AccessoryModel): Int? {
        return accessoryManager.getWifiBrightness(accessoryModel.serialNumber)
    }

    @Suppress("TooGenericExceptionCaught")
    internal suspend fun unpairRemoteControl(accessoryModel: AccessoryModel) {
        try {
            emit(AccessorySettingsRemoveControlProgress.UnpairingStarted(accessoryModel))

            val address = accessoryManager.getAccessory(accessoryModel.address).getBluetoothInfo()

            // The remote control is already unpaired
            if (address != null && !address.isPaired) {
                emit(AccessorySettingsRemoveControlProgress.Unpaired(accessoryModel))
                return
            }

            val activeState = accessoryManager.getBLEPairingStatus(accessoryModel.address)
            if (!activeState.isSuccessful) {
                emit(AccessorySettingsRemoveControlProgress.UnpairingFailed(accessoryModel))
                return
            }

            activeState.body() ?: return

            val response = accessoryManager.putBlePairing(accessoryModel.address, false)

            if (!response.isSuccessful) {
                emit(AccessorySettingsRemoveControlProgress.UnpairingFailed(accessoryModel))
                return
            }

            // isPairingSuccessful starts false and keeps its last value when btInfo is null, so a
            // null reading on the first poll ends the loop as Unpaired.
            var retryTimes = 0
            var isPairingSuccessful = false

            delay(1_000)

            while (true) {

                val btInfo = accessoryManager.getAccessory(accessoryModel.address)
                    .getBluetoothInfo()

                if (btInfo != null) {
                    isPairingSuccessful = btInfo.isPaired
                }

                if (!isPairingSuccessful) break
                // Polls run for retryTimes 0 through 30, which is 31 polls, or about 31 seconds,
                // before the remote still showing as paired gives UnpairingFailed.
                if (retryTimes >= 30) break
                retryTimes++

                delay(1_000)
            }

            if (!isPairingSuccessful) {
                emit(AccessorySettingsRemoveControlProgress.Unpaired(accessoryModel))
            } else {
                emit(AccessorySettingsRemoveControlProgress.UnpairingFailed(accessoryModel))
            }
        } catch (e: Throwable) {
            emit(AccessorySettingsRemoveControlProgress.UnpairingFailed(accessoryModel))
            Timber.d(e)
        }
    }

    /**
     * Stores the state on the same builder instance that buildDataList uses.
     */
    fun routeRemoveControlProgressState(value: AccessorySettingsRemoveControlProgress) {
        accessorySettingsBuilder.removeControlProgress = value
    }

    /**
     * Every pairing state goes through here. Terminal states are followed by a settled state:
     * PairingCancelledByUser and PairingFailed add Unpaired, PairedSuccesfully adds Paired, and
     * UnpairingFailed adds Paired. Example: a cancelled pairing emits PairingCancelledByUser and
     * then Unpaired. All other states are emitted alone.
     */
    private suspend fun emit(it: AccessorySettingsRemoveControlProgress) {
        accessorySettingsRemoveControlProgressMutableFlow
            .emit(it)

        when (it) {
            is AccessorySettingsRemoveControlProgress.PairingCancelledByUser,
            is AccessorySettingsRemoveControlProgress.PairingFailed -> {
                accessorySettingsRemoveControlProgressMutableFlow
                    .emit(AccessorySettingsRemoveControlProgress.Unpaired(it.accessory))
            }
            is AccessorySettingsRemoveControlProgress.PairedSuccesfully -> {
                accessorySettingsRemoveControlProgressMutableFlow
                    .emit(AccessorySettingsRemoveControlProgress.Paired(it.accessory))
            }
            is AccessorySettingsRemoveControlProgress.UnpairingFailed -> {
                accessorySettingsRemoveControlProgressMutableFlow
                    .emit(AccessorySettingsRemoveControlProgress.Paired(it.accessory))
            }
            else -> {}
        }
    }

    /**
     * A missing btInfo counts as unpaired.
     */
    suspend fun updateInitialRemoteControlState(accessoryModel: AccessoryModel) {
        if (accessoryModel.btInfo.isPaired) {
            emit(AccessorySettingsRemoveControlProgress.Paired(accessoryModel, external = true))
        } else {
            emit(AccessorySettingsRemoveControlProgress.Unpaired(accessoryModel, external = true))
        }
    }

    /**
     * The three checks are independent, so one call can emit more than once. For example, with
     * actualState Paired and external true, and btInfo neither paired nor pairing, the first check
     * emits Unpaired and the third emits Unpaired again. An actualState that is not external and
     * already matches btInfo emits nothing.
     */
    suspend fun updateRemoteControlState(
        accessoryModel: AccessoryModel,
        actualState: AccessorySettingsRemoveControlProgress?
    ) {
        if (!accessoryModel.isRemoteControlSupported()) return

        @Suppress("TooGenericExceptionCaught")
        try {
            if (actualState is AccessorySettingsRemoveControlProgress.Paired && !accessoryModel.btInfo.isPaired) {
                emit(AccessorySettingsRemoveControlProgress.Unpaired(accessoryModel, external = true))
            }

            if (actualState is AccessorySettingsRemoveControlProgress.Unpaired && accessoryModel.btInfo.isPaired) {
                emit(AccessorySettingsRemoveControlProgress.Paired(accessoryModel, external = true))
            }

            // States marked external are always re-synced from btInfo, and a pairing in progress
            // is reported as PairingStarted.
            if (actualState != null && actualState.external) {
                if (accessoryModel.btInfo.isPairing) {
                    emit(AccessorySettingsRemoveControlProgress.PairingStarted(accessoryModel, external = true))
                } else {
                    if (accessoryModel.btInfo.isPaired) {
                        emit(AccessorySettingsRemoveControlProgress.Paired(accessoryModel, external = true))
                    } else {
                        emit(AccessorySettingsRemoveControlProgress.Unpaired(accessoryModel, external = true))
                    }
                }
            }
        } catch (e: Throwable) {
            Timber.d(e)
        }
    }

    @Suppress("TooGenericExceptionCaught")
    suspend fun getAutoBrightness(accessoryModel: AccessoryModel): Int? {
        if (!accessoryModel.isRemoteControlSupported()) return null

        try {
            val response = accessoryManager.getLightSettings(accessoryModel.address)

            if (response.isSuccessful) {
                return response.body()?.remoteControlModel?.autoMode?.targetLuxValue
            }
        } catch (e: Throwable) {
            Timber.d(e)
        }

        return null
    }

    @Suppress("TooGenericExceptionCaught")
    suspend fun getWifiBrightnessBrightness(accessoryModel: AccessoryModel): Int? {
        try {
            val response = accessoryManager.getLightSettings(accessoryModel.address)

            if (response.isSuccessful) {
                return response.body()?.ledIndicator?.wifiLed?.brightness
            }
        } catch (e: Throwable) {
            Timber.d(e)
        }

        return null
    }

    @Suppress("TooGenericExceptionCaught")
    suspend fun setAutoBrightness(accessoryModel: AccessoryModel, value: Int) {
        if (!accessoryModel.isRemoteControlSupported()) return

        try {
            val response = accessoryManager.getLightSettings(accessoryModel.address)

            if (response.isSuccessful) {
                val lightSettings = response.body() ?: return

                // The remote-control model is built fresh, so only autoMode.targetLuxValue comes
                // from value. Its other fields take constructor values, not the fetched ones. The
                // rest of the settings object is kept as fetched.
                val updatedLightSettings = lightSettings.copy(
                    remoteControlModel = RemoteControlLightModel(
                        autoMode = RemoteControlAutoMode(
                            targetLuxValue = value
                        )
                    )
                )

                accessoryManager.putLightSettings(accessoryModel.address, updatedLightSettings)
            }
        } catch (e: Throwable) {
            Timber.e(e)
        }
    }

    @Suppress("TooGenericExceptionCaught")
    suspend fun setWifiBrightness(accessoryModel: AccessoryModel, value: Int) {
        // The value is stored under the serial number before the network round trip, so
        // getCachedWifiBrightness returns it even when the device update below fails.
        accessoryManager.putWifiBrightness(accessoryModel.serialNumber, value)

        try {
            val response = accessoryManager.getLightSettings(accessoryModel.address)

            if (response.isSuccessful) {
                val lightSettings = response.body() ?: return

                // The whole LED indicator is replaced by one that holds only the Wi-Fi LED
                // brightness. The other settings fields are kept as fetched.
                val updatedLightSettings = lightSettings.copy(
                    ledIndicator = LedIndicator(
                        wifiLed = LedIndicator.WifiLed(brightness = value)
                    )
                )

                accessoryManager.putLightSettings(accessoryModel.address, updatedLightSettings)
            }
        } catch (e: Throwable) {
            Timber.e(e)
        }
    }
}
