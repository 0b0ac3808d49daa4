/*
 * Holds the control center screen state and drives it from the activity lifecycle. Start and stop
 * callbacks attach the Wi-Fi listener and device discovery, and resume and pause run list polling.
 * Flows from ControlCenterUseCase feed the LiveData the view observes. Pairing moves from None to
 * Preparing when scanned accessory networks arrive, to InProcess in onAccessoryAdded, and back to
 * None on success, rejection or a 60 s timeout. A restartable 10 s timer handles an empty device
 * list by starting a location check the first time in a session and showing help after that.
 * Lighting edits update the UI list at once and are sent to devices through a throttle.
 */
package com.valtenia.android.controlcenter.ui.controlcenter

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.valtenia.android.controlcenter.core.WiFiManager
import com.valtenia.android.controlcenter.core.database.entity.AccessoryModel
import com.valtenia.android.controlcenter.core.database.entity.ControlModel
import com.valtenia.android.controlcenter.core.database.entity.LightType
import com.valtenia.android.controlcenter.extention.hasAllLightsTurnedOn
import com.valtenia.android.controlcenter.models.InformationElementModel
import com.valtenia.android.controlcenter.observers.ConnectionObserverData
import com.valtenia.android.controlcenter.permission.LocationAvailability
import com.valtenia.android.controlcenter.permission.PermissionRequestResult
import com.valtenia.android.controlcenter.shared.ui.base.BaseVM
import com.valtenia.android.controlcenter.shared.ui.common.Event
import com.valtenia.android.controlcenter.ui.controlcenter.list.ControlModelItem
import com.valtenia.android.controlcenter.ui.controlcenter.list.UpdateLighting
import com.valtenia.android.controlcenter.ui.controlcenter.list.isShowLoadingPopup
import com.valtenia.android.controlcenter.ui.controlcenter.model.PairingData
import com.valtenia.android.controlcenter.ui.controlcenter.model.PairingState
import com.valtenia.android.controlcenter.utils.UiText
import com.valtenia.android.controlcenter.utils.setAccessoryLightFromViewColor
import com.valtenia.android.controlcenter.utils.throttle
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job
import timber.log.Timber

/**
 * This is the throttle window for outgoing lighting updates. The UI list is updated without
 * waiting for it.
 */
private const val THROTTLE_SEND_LIGHHTING_DELAY = 200L
/**
 * A newly added accessory has 60 s to appear among the connected devices before pairing is dropped
 * and "not found" is reported.
 */
private const val ON_ACCESSORY_ADDED_DELAY = 60000L
/**
 * After this 10 s wait, an empty device list leads to a location check or to the help screen.
 */
private const val WAITING_FOR_UPDATE_DEVICE_LIST_DELAY = 10_000L

class ControlCenterVM @Inject constructor(
    private val useCase: ControlCenterUseCase,
    savedStateHandle: SavedStateHandle,
) : BaseVM() {
    /**
     * The voice-assistant URI is read once from the saved state key "arg_result_data". When it is
     * present, it is handled in onCreate.
     */
    private val voiceAssistantUri: Uri? = savedStateHandle.get<Uri>("arg_result_data")
    /**
     * This flag marks that the first empty-list timeout of the session has already run. It also
     * gates scanned accessory networks. It is reset in onStop, after a pairing timeout and when
     * pairing finishes.
     */
    private var alreadyShownInSession: Boolean = false

    // current state of pairing to new accessory
    private var pairingState: PairingState = PairingState.None

    // timer to wait for device pairing, after timer is finished then an error should be shown to user
    // if device doesn't connected during this timeout
    private var pairingTimerJob: Job? = null

    // timer to wait for the device list. If we don't see any devices, show help screen to user
    private var timerForWaitingUpdateDeviceListJob: Job? = null

    private val _controlModelList = MutableLiveData<List<ControlModelItem>>()
    val controlModelList: LiveData<List<ControlModelItem>> = _controlModelList

    private val _toolbarLightSwitchButtonData =
        MutableLiveData<ToolbarLightSwitchButtonData>()
    val toolbarLightSwitchButtonData: LiveData<ToolbarLightSwitchButtonData> =
        _toolbarLightSwitchButtonData

    private val _accessoryConnectedData = MutableLiveData<AccessoryData>()
    val accessoryConnectedData: LiveData<AccessoryData> = _accessoryConnectedData

    private val _accessoryNotFoundData = MutableLiveData<AccessoryNotFoundData>()
    val accessoryNotFoundData: LiveData<AccessoryNotFoundData> = _accessoryNotFoundData

    // show/hide progress loader
    private val _loadingType = MutableLiveData<Event<LoadingType>>()
    val loadingType: LiveData<Event<LoadingType>> = _loadingType

    // show hide information about device pairing
    private val _helpInformationType = MutableLiveData<Event<HelpInformationType>>()
    val helpInformationType: LiveData<Event<HelpInformationType>> = _helpInformationType

    private val _locationType = MutableLiveData<Event<LocationType>>()
    val locationType: LiveData<Event<LocationType>> = _locationType

    // show color settings screen for color settings
    private val _colorSettingsData =
        MutableLiveData<Event<ColorSettingsData>>()
    val colorSettingsData: LiveData<Event<ColorSettingsData>> = _colorSettingsData

    // accessory networks found while scanning
    private val _informationElementModelList = MutableLiveData<List<InformationElementModel>>()
    val informationElementModelList: LiveData<List<InformationElementModel>> =
        _informationElementModelList

    private val _voiceQueryResult = MutableLiveData<Event<UiText>>()
    val voiceQueryResult: LiveData<Event<UiText>> = _voiceQueryResult

    // add/remove device shortcut
    private val _updateShortcutState = MutableLiveData<Event<UpdateShortcutState>>()
    val updateShortcutState: LiveData<Event<UpdateShortcutState>> = _updateShortcutState

    val showRateAppDialog: StateFlow<RateAppState> = useCase.rateAppDialogRequired

    private val _showSceneLoader = MutableLiveData<Event<Boolean>>()
    val showSceneLoader: LiveData<Event<Boolean>> = _showSceneLoader

    /**
     * Scanned accessory networks are accepted only when no pairing is running, the list is
     * non-empty and alreadyShownInSession is set. Accepting them moves pairing to Preparing, so
     * later scans are ignored until pairing returns to None.
     */
    private val wifiManagerObserver = object : WiFiManager.OnNetworksChanged {
        override fun onAccessoryNetworksChanged(infoElements: List<InformationElementModel>) {
            if (pairingState != PairingState.None || infoElements.isEmpty() || !alreadyShownInSession) {
                return
            }
            pairingState = PairingState.Preparing
            _informationElementModelList.value = infoElements
        }

        override fun onWPANetworksChanged(infoElements: List<InformationElementModel>) {
            // do nothing
        }
    }

    /**
     * Device updates run through throttle in viewModelScope with the 200 ms window, and they stop
     * when the ViewModel is cleared.
     */
    private val updateLightingThrottle = throttle<UpdateLighting>(THROTTLE_SEND_LIGHHTING_DELAY, viewModelScope) {
        onUpdateLighting(it)
    }

    /**
     * The subscriptions and the one-time voice query are set up once per ViewModel and live in
     * viewModelScope.
     */
    override fun onCreate() {
        subscribeForUpdates()
        handleQueryIfNeeded()
    }

    override fun onStart() {
        useCase.subscribeForWifiChangeListener(wifiManagerObserver)
        useCase.startDeviceDiscover()
        // The loader is left alone while a pairing is in progress. updateLoaderState hides it once
        // a device list arrives.
        if (pairingState == PairingState.None) {
            _loadingType.value = Event(LoadingType.SHOW)
        }
        useCase.requestControlModelList()
        useCase.recheckAppRateState()
    }

    /**
     * Polling is stopped on pause and restarted by onResume, so it runs only while the screen is
     * resumed.
     */
    override fun onPause() {
        useCase.stopPolling()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        startTimersToUpdateList()
    }

    fun startPolling() {
        useCase.startPolling()
    }

    fun stopPolling() {
        useCase.stopPolling()
    }

    /**
     * Resetting the session flag means the next start will run the location check again on its
     * first empty-list timeout.
     */
    override fun onStop() {
        useCase.unsubscribeForWifiChangeListener(wifiManagerObserver)
        useCase.stopDeviceDiscover()
        timerForWaitingUpdateDeviceListJob?.cancel()
        alreadyShownInSession = false
    }

    private fun startTimersToUpdateList() {
        startTimerForWaitingUpdateDeviceList()
        useCase.startPolling()
    }

    private fun subscribeForUpdates() {

        useCase.locationStateChangedFlow.onEach {
            onLocationStateChangedEvent()
        }.launchIn(viewModelScope)

        useCase.receivedAccessoryInfoFlow.onEach {
            onAccessoryReceivedEvent(it)
        }.launchIn(viewModelScope)

        // Only CONNECTED items reach updateControlModelList, so the toolbar, the shortcuts and the
        // pairing check see connected devices only.
        useCase.controlModelList.map { list ->
            list.filter { it.connectionType == ControlModelItem.ConnectionType.CONNECTED }
        }.onEach {
            updateControlModelList(it)
        }.flowOn(Dispatchers.Main).launchIn(viewModelScope)

        useCase.connectionChangeListenerFlow.onEach {
            handleConnectionState(it)
        }.flowOn(Dispatchers.Main).launchIn(viewModelScope)

        useCase.favouriteColorUpdated.onEach {
            handleUpdateFavoriteColors(it)
        }.flowOn(Dispatchers.Main).launchIn(viewModelScope)
    }

    /**
     * The use-case call is a suspend call, so it is launched in viewModelScope. The same applies
     * to the other launch wrappers below.
     */
    private fun handleConnectionState(data: ConnectionObserverData) {
        viewModelScope.launch {
            useCase.handleConnectionState(data)
        }
    }

    private fun handleUpdateFavoriteColors(controlModelSerialList: List<String>) {
        viewModelScope.launch {
            useCase.updateFavoriteColorsForDeviceBySerial(controlModelSerialList)
        }
    }

    private fun updateControlModelList(list: List<ControlModelItem>) {
        // This value is true when the previously shown list was non-empty. It must be read before
        // the new list is assigned.
        val isWasEmpty = controlModelList.value?.isNotEmpty() ?: false
        _controlModelList.value = list

        val controlModelEntityList = list.map { it.controlModel }
        // The toolbar switch is enabled only with more than one device. Its second argument tells
        // whether every light is on.
        _toolbarLightSwitchButtonData.value = ToolbarLightSwitchButtonData(
            list.size > 1, controlModelEntityList.hasAllLightsTurnedOn()
        )
        useCase.updateShortcuts(list.isNotEmpty())
        checkNewAccessoryConnected(controlModelEntityList)
        updateLoaderState(true)
        // The wait timer restarts only when devices disappear, for example when two items become
        // zero. A list that was already empty, or not yet set, does not restart it here.
        if (isWasEmpty && list.isEmpty()) {
            startTimerForWaitingUpdateDeviceList()
        }
    }

    /**
     * Pairing completes once the accessory being paired, matched by serial number, appears among
     * the connected models. CONNECTED is reported, the 60 s timer is cancelled, pairing resets to
     * None and the Wi-Fi manager is cleared. Nothing happens unless pairing is InProcess.
     */
    private fun checkNewAccessoryConnected(controlModels: List<ControlModel>) {
        val pairingData = (pairingState as? PairingState.InProcess)?.pairingData
            ?: return
        if (controlModels.isEmpty()) {
            return
        }
        for (model in controlModels) {
            if (model.accessoryModel.serialNumber != pairingData.newAccessoryModel.serialNumber) {
                continue
            }
            _accessoryConnectedData.value = AccessoryData(
                accessoryName = pairingData.newAccessoryModel.displayName,
                ssid = pairingData.ssid,
                connectionType = AccessoryData.ConnectionType.CONNECTED
            )
            pairingTimerJob?.cancel()
            pairingState = PairingState.None
            useCase.clearWifiManager()

            updateLoaderState(true)
            break
        }
    }

    /**
     * The loader shows only when it is allowed and no devices are listed. (true, empty list) shows
     * it, (true, 3 items) hides it, and (false, anything) hides it.
     */
    private fun updateLoaderState(isAllowToShowLoader: Boolean) {
        val isShow = isAllowToShowLoader && (controlModelList.value.isNullOrEmpty())
        _loadingType.value = Event(if (isShow) LoadingType.SHOW else LoadingType.HIDE)
    }

    /**
     * Pairing goes back to None, discovery resumes and the empty-list wait starts again.
     */
    fun onAccessoryRejected() {
        pairingState = PairingState.None
        useCase.startDeviceDiscover()
        startTimerForWaitingUpdateDeviceList()
    }

    /**
     * Pairing moves to InProcess with the chosen accessory and SSID, and the credentials go to the
     * use case. CONNECTING is then reported, the loader is hidden and the 60 s timeout is armed.
     */
    fun onAccessoryAdded(accessoryModel: AccessoryModel, ssid: String, password: String?) {
        Timber.d("on accessory added ${accessoryModel.productName}")
        pairingState = PairingState.InProcess(PairingData(accessoryModel, ssid))
        useCase.onAccessoryAdded(ssid, password)
        _accessoryConnectedData.value = AccessoryData(
            accessoryName = accessoryModel.displayName,
            ssid = ssid,
            connectionType = AccessoryData.ConnectionType.CONNECTING
        )
        updateLoaderState(false)
        startTimerForPairingDevice(accessoryModel)
    }

    /**
     * Any earlier timeout is cancelled, so only one runs at a time. After 60 s, if pairing is
     * still InProcess, "not found" is reported only when the serial matches the accessory this
     * timer was started for. Pairing and the session flag are then reset, and the list wait
     * restarts. If checkNewAccessoryConnected has already set the state to None, the job returns
     * early.
     */
    private fun startTimerForPairingDevice(accessoryModel: AccessoryModel) {
        pairingTimerJob?.cancel()
        pairingTimerJob = viewModelScope.launch {
            delay(ON_ACCESSORY_ADDED_DELAY)
            val pairingData = (pairingState as? PairingState.InProcess)?.pairingData
                ?: return@launch
            if (accessoryModel.serialNumber == pairingData.newAccessoryModel.serialNumber) {
                _accessoryNotFoundData.value =
                    AccessoryNotFoundData(accessoryName = accessoryModel.displayName)
            }
            pairingState = PairingState.None
            alreadyShownInSession = false
            useCase.clearWifiManager()
            startTimerForWaitingUpdateDeviceList()
        }
    }

    /**
     * Each call cancels the pending wait. After 10 s, nothing happens while pairing is not None or
     * when devices are listed. Otherwise the first timeout of the session sets the flag and checks
     * location, and later timeouts show help.
     */
    private fun startTimerForWaitingUpdateDeviceList() {
        timerForWaitingUpdateDeviceListJob?.cancel()
        timerForWaitingUpdateDeviceListJob = viewModelScope.launch {
            delay(WAITING_FOR_UPDATE_DEVICE_LIST_DELAY)
            if (pairingState != PairingState.None) {
                return@launch
            }
            // only if we didn't find any accessory, then show help screen
            if (controlModelList.value.isNullOrEmpty()) {
                if (!alreadyShownInSession) {
                    alreadyShownInSession = true
                    checkLocationAvailability()
                } else {
                    _helpInformationType.value = Event(HelpInformationType.SHOW)
                }
            }
        }
    }

    fun handleLocationPermissionResult(result: PermissionRequestResult) {
        when (result) {
            PermissionRequestResult.ACCEPT -> checkLocationAvailability()
            PermissionRequestResult.DENY -> locationPermissionDenied()
            // RATIONALE sends the user to permission settings. Any result not listed is ignored.
            PermissionRequestResult.RATIONALE -> _locationType.value = Event(LocationType.OPEN_PERMISSION_SETTINGS)
            else -> {}
        }
    }

    /**
     * ENABLED starts Wi-Fi scanning. The other two cases ask the view to request the permission or
     * to turn location on.
     */
    private fun checkLocationAvailability() {
        when (useCase.getLocationAvailability()) {
            LocationAvailability.ENABLED -> onLocationEnabled()
            LocationAvailability.PERMISSION_NOT_GRANTED -> _locationType.value =
                Event(LocationType.ASK_PERMISSION)

            LocationAvailability.TURNED_OFF -> _locationType.value =
                Event(LocationType.ASK_TURN_ON)
        }
    }

    /**
     * The result of starting the scan is only logged. The wait is restarted, and if
     * alreadyShownInSession is set by then, a still-empty list will show help.
     */
    private fun onLocationEnabled() {
        val isOk = useCase.startWifiScanning()
        Timber.d("onLocationEnabled, start scanning = $isOk")
        startTimerForWaitingUpdateDeviceList()
    }

    /**
     * The permission alone is not enough: the GPS provider must also be on, or the view is asked
     * to turn location on.
     */
    fun locationPermissionGranted() {
        if (useCase.isTurnOnGpsProvider()) {
            onLocationEnabled()
        } else {
            _locationType.value = Event(LocationType.ASK_TURN_ON)
        }
    }

    private fun onAccessoryReceivedEvent(accessoryModel: AccessoryModel) {
        viewModelScope.launch {
            useCase.onAccessoryReceivedEvent(accessoryModel)
        }
    }

    /**
     * Location changes restart the wait only when the use case reports that no location permission
     * is needed.
     */
    private fun onLocationStateChangedEvent() {
        if (!useCase.needLocationPermission()) {
            startTimerForWaitingUpdateDeviceList()
        }
    }

    /**
     * Clearing the session flag and the Wi-Fi manager means the next empty-list timeout checks
     * location again.
     */
    fun onAccessoryPairingFinished() {
        alreadyShownInSession = false
        useCase.clearWifiManager()
        startTimerForWaitingUpdateDeviceList()
        updateLoaderState(true)
    }

    /**
     * The permission is recorded as asked even when devices are listed. Help is shown only when
     * the list is empty. postValue lets this be called off the main thread.
     */
    fun locationPermissionDenied() {
        useCase.setLocationPermissionAsked(true)
        if (controlModelList.value?.isNotEmpty() == true) {
            return
        }
        _helpInformationType.postValue(Event(HelpInformationType.SHOW))
    }

    /**
     * Runs once from onCreate. Each control in a Success result is passed to onLightChanged, and
     * any result text is sent to the view as a string resource.
     */
    private fun handleQueryIfNeeded() {
        voiceAssistantUri?.let { uri ->
            viewModelScope.launch {
                val result = useCase.handleQuery(uri)

                if (result is VoiceQueryResult.Success) {
                    result.updatedList.forEach { onLightChanged(it) }
                }

                result.text?.let {
                    _voiceQueryResult.value = Event(UiText.StringResource(it))
                }
            }
        }
    }

    /**
     * Scene and pro-scene lights first get their first predefined colour. That colour goes through
     * updateLighting, so it updates the UI and a throttled device update, and it is applied to the
     * model before the colour-selection data is prepared.
     */
    fun openColorSettings(control: ControlModel) {
        viewModelScope.launch {
            val isSceneType = control.light.type == LightType.SceneType
                    || control.light.type == LightType.ProSceneType
            val updatedControlModel = if (isSceneType) {
                val color = useCase.getFirstPredefinedColor(control)
                updateLighting(UpdateLighting.SelectFavouriteColor(control, color))
                control.setAccessoryLightFromViewColor(color)
            } else {
                control
            }
            val data = useCase.prepareControlsForOpenColorSelection(updatedControlModel)
            _colorSettingsData.value = Event(data)
        }
    }

    /**
     * The UI list changes immediately, while the device update goes through the throttle.
     */
    fun updateLighting(data: UpdateLighting) {
        updateLightingUiData(data)
        updateLightingThrottle(data)
    }

    private fun updateLightingUiData(data: UpdateLighting) {
        val list = _controlModelList.value.orEmpty()
        // A null result from the use case means no change, so the current list is kept.
        val newList = useCase.updateLightingUiData(list, data)
        newList?.let { _controlModelList.value = it }
    }

    /**
     * Runs only after the throttle. For a pro-scene selection that asks for it, the scene loader
     * is shown and then hidden 4500 ms later through a main-looper Handler, which is not tied to
     * viewModelScope.
     */
    private fun onUpdateLighting(data: UpdateLighting) {
        useCase.updateLightingData(data)

        if(data is UpdateLighting.SelectProScene && data.isShowLoadingPopup) {

            _showSceneLoader.value = Event(true)
            Handler(Looper.getMainLooper()).postDelayed({
                _showSceneLoader.value = Event(false)
            }, 4500L)

        }
    }

    fun onChangePowerStateEvent(isTurnedOn: Boolean) {
        useCase.powerAllDevices(isTurnedOn)
    }

    fun onLightChanged(control: ControlModel) {
        useCase.onLightChanged(control)
    }

    /**
     * The use case toggles the device shortcut. A true result is reported as ADDED and false as
     * REMOVED.
     */
    fun updateDynamicShortcutsForDevice(context: Context, control: ControlModel) {
        useCase.updateDynamicShortcutsForDevice(context, control).also { isAdded ->
            _updateShortcutState.value =
                Event(if (isAdded) UpdateShortcutState.ADDED else UpdateShortcutState.REMOVED)
        }
    }

    /**
     * Enabling location follows the permission-granted path, which checks GPS again. Declining is
     * treated as a denied permission.
     */
    fun onLocationEnabledResult(isEnabled: Boolean) {
        if (isEnabled) {
            locationPermissionGranted()
        } else {
            locationPermissionDenied()
        }
    }

    fun rateDialogClick(result: RateAppDialogClick) {
        useCase.rateDialogClick(result)
    }
}
