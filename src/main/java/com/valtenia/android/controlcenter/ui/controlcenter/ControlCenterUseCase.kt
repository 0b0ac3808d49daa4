/*
 * Fronts the control-center screen by forwarding Wi-Fi, discovery, location, shortcut, polling and
 * app-rating calls to injected managers, and by exposing their flows and the shared control model
 * list. Work that touches the control model list runs on Dispatchers.IO through withContext. Voice
 * queries also run NonCancellable. Wi-Fi listener registration is paired with a multicast lock, so
 * subscribe and unsubscribe calls should match. updateLightingData sends changes through the
 * lighting controller, while updateLightingUiData only rewrites a given item list in memory for
 * linked controls.
 */
package com.valtenia.android.controlcenter.ui.controlcenter

import android.content.Context
import android.net.Uri
import com.valtenia.android.controlcenter.core.PrefManager
import com.valtenia.android.controlcenter.core.ShortcutsManager
import com.valtenia.android.controlcenter.core.WiFiManager
import com.valtenia.android.controlcenter.core.database.entity.AccessoryModel
import com.valtenia.android.controlcenter.core.database.entity.ControlModel
import com.valtenia.android.controlcenter.core.database.entity.Light
import com.valtenia.android.controlcenter.core.database.entity.getDisplayName
import com.valtenia.android.controlcenter.core.discovery.DiscoveryManager
import com.valtenia.android.controlcenter.core.lighting.LightingSwitcherController
import com.valtenia.android.controlcenter.extention.isSameRgbGroup
import com.valtenia.android.controlcenter.models.scene.devices.PredefinedColors
import com.valtenia.android.controlcenter.observers.ConnectionObserver
import com.valtenia.android.controlcenter.observers.ConnectionObserverData
import com.valtenia.android.controlcenter.observers.LocationStateChangedObserver
import com.valtenia.android.controlcenter.observers.ReceivedAccessoryInfoObserver
import com.valtenia.android.controlcenter.permission.LocationAvailability
import com.valtenia.android.controlcenter.permission.LocationAvailabilityManager
import com.valtenia.android.controlcenter.ui.controlcenter.list.ControlModelItem
import com.valtenia.android.controlcenter.ui.controlcenter.list.UpdateLighting
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.withContext

class ControlCenterUseCase @Inject constructor(
    private val controlCenterHandleQueryHelper: ControlCenterHandleQueryHelper,
    private val controlModelListManager: ControlModelListManager,
    private val wifiManager: WiFiManager,
    private val discoveryManager: DiscoveryManager,
    private val prefManager: PrefManager,
    private val shortcutsManager: ShortcutsManager,
    private val connectionObserver: ConnectionObserver,
    private val locationAvailabilityManager: LocationAvailabilityManager,
    private val lightingSwitcherController: LightingSwitcherController,
    private val rateAppManager: RateAppManager
) {

    /**
     * Flow that emits `received accessory info` events.
     */
    @Suppress("UNCHECKED_CAST")
    val receivedAccessoryInfoFlow: Flow<AccessoryModel> = ReceivedAccessoryInfoObserver.receivedAccessoryInfoFlow.filterNotNull()

    /**
     * Flow that emits `location state changed` events.
     */
    @Suppress("UNCHECKED_CAST")
    val locationStateChangedFlow: Flow<Unit> = LocationStateChangedObserver.locationStateChangedFlow

    /**
     * List of control model items
     */
    val controlModelList: StateFlow<List<ControlModelItem>> = controlModelListManager.controlModelList

    fun recheckAppRateState() = rateAppManager.recheckIfAppReviewDialogRequired()

    /**
     * The multicast lock is created before the observer is added. The matching unsubscribe call
     * releases it, so each subscribe needs a later unsubscribe with the same observer to avoid
     * holding the lock.
     */
    fun subscribeForWifiChangeListener(observer: WiFiManager.OnNetworksChanged) {
        wifiManager.createMulticastLock()
        wifiManager.addObserver(observer)
    }

    fun unsubscribeForWifiChangeListener(observer: WiFiManager.OnNetworksChanged) {
        wifiManager.releaseMulticastLock()
        wifiManager.removeObserver(observer)
    }

    /**
     * Connects to the given network and then starts discovery straight away, without waiting for
     * the connection. The password is passed on unchanged, including when it is null.
     */
    fun onAccessoryAdded(ssid: String, password: String?) {
        wifiManager.connectToOpenNetwork(ssid, password)
        startDeviceDiscover()
    }

    fun startDeviceDiscover() {
        discoveryManager.discoverServices()
    }

    /**
     * Stopping discovery also clears the Wi-Fi manager through the same call that clearWifiManager
     * makes.
     */
    fun stopDeviceDiscover() {
        discoveryManager.stopDiscovery()
        wifiManager.clear()
    }

    /**
     * The list manager is called on the IO dispatcher, so callers on the main thread can suspend
     * here without blocking.
     */
    suspend fun onAccessoryReceivedEvent(accessoryModel: AccessoryModel) {
        withContext(Dispatchers.IO) {
            controlModelListManager.onAccessoryReceivedEvent(accessoryModel)
        }
    }

    fun requestControlModelList() {
        lightingSwitcherController.requestControlModelList()
    }

    /**
     * Pairs the selected control with the controls linked to it, which are looked up on IO, so the
     * color picker can open with both.
     */
    suspend fun prepareControlsForOpenColorSelection(controlModel: ControlModel): ColorSettingsData =
        withContext(Dispatchers.IO) {
            ColorSettingsData(
                controlModel = controlModel,
                linkedControls = controlModelListManager.getControlsForOpenColorSelection(controlModel)
            )
        }

    fun updateLightingData(data: UpdateLighting) {
        lightingSwitcherController.updateLighting(data)
    }

    fun powerAllDevices(powerOn: Boolean) {
        lightingSwitcherController.onChangePowerStateEvent(powerOn)
    }

    fun onLightChanged(control: ControlModel) {
        lightingSwitcherController.onLightChanged(control)
    }

    /**
     * NonCancellable lets the query handling run to completion on IO even if the calling coroutine
     * is cancelled midway.
     */
    suspend fun handleQuery(voiceAssistantUri: Uri): VoiceQueryResult = withContext(Dispatchers.IO + NonCancellable) {
        controlCenterHandleQueryHelper.handleQuery(voiceAssistantUri)
    }

    /**
     * Negates the manager's check, so true means the permission is not granted yet.
     */
    fun needLocationPermission(): Boolean = !locationAvailabilityManager.isPermissionGranted()

    fun isTurnOnGpsProvider(): Boolean = locationAvailabilityManager.isLocationEnabled()

    fun getLocationAvailability(): LocationAvailability = locationAvailabilityManager.checkLocationAvailability()

    fun setLocationPermissionAsked(asked: Boolean) {
        prefManager.isLocationPermissionAsked = asked
    }

    fun clearWifiManager() {
        wifiManager.clear()
    }

    fun startWifiScanning(): Boolean = wifiManager.startScanning()

    /**
     * The shortcut is labelled with the accessory's display name and keyed by its serial number,
     * with a fixed intent action string. The manager's Boolean is returned as is.
     */
    fun updateDynamicShortcutsForDevice(context: Context, control: ControlModel): Boolean =
        shortcutsManager.updateDynamicShortcutsForDevice(
            context,
            control.accessoryModel.getDisplayName(),
            control.accessoryModel.serialNumber,
            "custom.actions.intent.SWITCH_ON"
        )

    suspend fun handleConnectionState(data: ConnectionObserverData) {
        withContext(Dispatchers.IO) {
            controlModelListManager.onReceivedConnectionEvent(data)
        }
    }

    /**
     * True turns on light shortcuts, and false disables shortcuts through a separate manager call.
     */
    fun updateShortcuts(isEnabled: Boolean) {
        if (isEnabled) shortcutsManager.enableLightShortcuts() else shortcutsManager.disableShortcuts()
    }

    val connectionChangeListenerFlow: Flow<ConnectionObserverData> = connectionObserver.connectionFlow

    suspend fun updateFavoriteColorsForDeviceBySerial(controlModelSerialList: List<String>) {
        withContext(Dispatchers.IO) {
            controlModelListManager.updateFavoritesColorList(controlModelSerialList)
        }
    }

    /**
     * Takes the first stored favorites entry whose serial matches the control, then that entry's
     * first color. If there is no entry, or its list is null or empty,
     * PredefinedColors.defaultBlueColorRGB is returned instead. For example, favorites [{serial
     * "A", [0xFF0000]}] with serial "B" gives the default blue.
     */
    fun getFirstPredefinedColor(controlModel: ControlModel): Int {
        val favoriteColorList = prefManager.favorites
        return favoriteColorList.firstOrNull {
            it.accessorySerialNumber == controlModel.accessoryModel.serialNumber
        }?.favorites?.firstOrNull() ?: PredefinedColors.defaultBlueColorRGB
    }

    fun startPolling() {
        lightingSwitcherController.startPolling()
    }

    fun stopPolling() {
        lightingSwitcherController.stopPolling()
    }

    val rateAppDialogRequired: StateFlow<RateAppState> = rateAppManager.rateAppIsRequired

    val favouriteColorUpdated: Flow<List<String>> = prefManager.favouriteColorUpdated

    fun rateDialogClick(result: RateAppDialogClick) = rateAppManager.rateDialogClick(result)

    /** Updates UI data locally without communicating with devices */
    fun updateLightingUiData(
        controlModelList: List<ControlModelItem>,
        data: UpdateLighting
    ): List<ControlModelItem>? {
        // Local updates apply only when the link-controls preference is on. Otherwise the method
        // returns null, as it also does for update types other than brightness and temperature,
        // meaning the caller's list needs no local change.
        if (prefManager.isLinkControls) {
            return when (data) {
                is UpdateLighting.UpdateBrightness -> {
                    // Brightness arrives as a number and is stored as a Float on the light, so a
                    // brightness of 80 becomes 80.0f on every matching item.
                    updateLightingParams(controlModelList, data.control) {
                        it.copy(brightness = data.brightness.toFloat())
                    }
                }
                is UpdateLighting.UpdateTemperature -> {
                    updateLightingParams(controlModelList, data.control) {
                        it.copy(temperature = data.temperature)
                    }
                }
                else -> null
            }
        }
        return null
    }

    /**
     * Builds a new list with the same order and size as the input. The changLight function is
     * applied only to the lights of items that are in the same RGB group as currentControlModel.
     * The input list itself is left unmodified.
     */
    private fun updateLightingParams(
        controlModelList: List<ControlModelItem>,
        currentControlModel: ControlModel,
        changLight: (Light) -> Light,
    ): List<ControlModelItem> =
        controlModelList.map {
            // Membership in the group is decided by isSameRgbGroup with the changed control as
            // receiver, and a matching item gets copies of both the item and its control model
            // with only the light replaced.
            if (currentControlModel.isSameRgbGroup(it.controlModel)) {
                it.copy(
                    controlModel = it.controlModel.copy(
                        light = changLight(it.controlModel.light)
                    )
                )
            } else {
                // Items outside the group are kept as the same instances, so only matching entries
                // differ from the input list.
                it
            }
        }
}
