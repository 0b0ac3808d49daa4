/*
 * A view model for one accessory's settings screen, whose accessory model is read from saved state
 * under "arg_accessory". At construction it subscribes to the use case's flows and to the shared
 * firmware-upload flow, and mirrors each into a LiveData the screen observes. User actions (item
 * clicks, firmware alerts, slider moves, pairing cancel) are forwarded to the use case, usually
 * with the current Wi-Fi brightness attached. Brightness slider values are held locally and
 * written to the accessory through debounce helpers. Polling of the accessory runs between
 * onResume and onPause.
 */
package com.valtenia.android.controlcenter.ui.accessorysettings.ref

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.valtenia.android.controlcenter.core.database.entity.AccessoryModel
import com.valtenia.android.controlcenter.core.database.entity.isRemoteControlSupported
import com.valtenia.android.controlcenter.observers.FwUploadObserver
import com.valtenia.android.controlcenter.observers.FwUploadProgress
import com.valtenia.android.controlcenter.shared.ui.base.BaseVM
import com.valtenia.android.controlcenter.shared.ui.common.Event
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.AccessorySettingsNavigationClickType
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.AccessorySettingsProgress
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.AccessorySettingsRemoveControlProgress
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.AccessorySettingsUiData
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.AccessorySettingsUiDataType
import com.valtenia.android.controlcenter.ui.controlcenter.list.ControlModelItem
import com.valtenia.android.controlcenter.utils.debounce
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class AccessorySettingsVM @Inject constructor(
    private val useCase: AccessorySettingsUseCase,
    savedStateHandle: SavedStateHandle
) : BaseVM() {

    /**
     * Construction requires this saved-state entry; if it is missing, the !! throws a
     * NullPointerException.
     */
    private val accessoryModel: AccessoryModel = savedStateHandle["arg_accessory"]!!
    /**
     * Both slider helpers are built with 500 and the view model scope; their callbacks launch the
     * use-case write in that scope, so the write is cancelled with the view model.
     */
    private val autoBrightnessDebounce = debounce<Int>(500, viewModelScope) { value ->
        viewModelScope.launch { useCase.setAutoBrightness(accessoryModel, value) }
    }
    private val wifiBrightnessDebounce = debounce<Int>(500, viewModelScope) { value ->
        viewModelScope.launch { useCase.setWifiBrightness(accessoryModel, value) }
    }

    private val _accessorySettingsData = MutableLiveData<List<AccessorySettingsUiData>>()
    val accessorySettingsData: LiveData<List<AccessorySettingsUiData>> = _accessorySettingsData

    private val _openAccessorySettingScreen =
        MutableLiveData<Event<AccessorySettingsNavigationClickType>>()
    val openAccessorySettingScreen: LiveData<Event<AccessorySettingsNavigationClickType>> =
        _openAccessorySettingScreen

    private val _accessorySettingsProgress = MutableLiveData<AccessorySettingsProgress>()
    val accessorySettingsProgress: LiveData<AccessorySettingsProgress> =
        _accessorySettingsProgress

    private val _fwUploadProgress = MutableLiveData<FwUploadProgress>()
    val fwUploadProgress: LiveData<FwUploadProgress> =
        _fwUploadProgress

    private val _accessorySettingsRemoveControlProgress =
        MutableLiveData<AccessorySettingsRemoveControlProgress>()
    val accessorySettingsRemoveControlProgress: LiveData<AccessorySettingsRemoveControlProgress> =
        _accessorySettingsRemoveControlProgress

    /**
     * Starts at 40 until the init coroutine replaces it with the value from getAutoBrightness,
     * which may be null.
     */
    private val _accessoryAutoBrightnessData = MutableLiveData<Int?>(40)
    val accessoryAutoBrightnessData: LiveData<Int?> = _accessoryAutoBrightnessData


    /**
     * Seeded from the use case's cached value, so the Wi-Fi slider has a value before the fresh
     * read in init completes.
     */
    private val _accessoryWifiBrightnessData =
        MutableLiveData<Int?>(useCase.getCachedWifiBrightness(accessoryModel))
    val accessoryWifiBrightnessData: LiveData<Int?> = _accessoryWifiBrightnessData

    init {
        // Each emitted list is copied with the slider items patched from the local brightness
        // LiveData, which is read at emission time. A slider move alone does not rebuild the list;
        // the next emission picks up the new value.
        useCase.accessorySettingsDataFlow
            .onEach { list ->
                _accessorySettingsData.value = list.map { data ->
                    when (data.type) {
                        is AccessorySettingsUiDataType.BrightnessSlider ->
                            data.copy(autoBrightness = accessoryAutoBrightnessData.value)

                        is AccessorySettingsUiDataType.WifiBrightnessSlider ->
                            data.copy(wifiBrightness = accessoryWifiBrightnessData.value)

                        else -> data
                    }
                }
            }
            .launchIn(viewModelScope)

        useCase.openAccessorySettingScreenFlow
            .onEach { _openAccessorySettingScreen.value = Event(it) }
            .launchIn(viewModelScope)

        useCase.accessorySettingsProgressFlow
            .onEach { _accessorySettingsProgress.value = it }
            .launchIn(viewModelScope)

        // Null emissions are dropped, so the LiveData keeps its last non-null upload progress.
        FwUploadObserver.fwUploadFirmwareFlow
            .filterNotNull()
            .onEach {
                _fwUploadProgress.value = it
            }
            .launchIn(viewModelScope)

        // Only the control model item belonging to this accessory is forwarded
        useCase.controlModelList
            .mapNotNull { list ->
                list.firstOrNull { it.controlModel.accessoryModel.serialNumber == accessoryModel.serialNumber }
            }
            .onEach { updateSceneList(it) }
            .flowOn(Dispatchers.Main)
            .launchIn(viewModelScope)

        useCase.accessorySettingsRemoveControlProgressFlow
            .onEach { processRemoteControlProgress(it) }
            .launchIn(viewModelScope)

        // The initial remote-control state is updated before the brightness reads. A null Wi-Fi
        // result leaves the cached seed value in place, whereas a null auto-brightness result
        // overwrites the 40 default.
        viewModelScope.launch {
            useCase.updateInitialRemoteControlState(accessoryModel)
            _accessoryAutoBrightnessData.value = useCase.getAutoBrightness(accessoryModel)
            useCase.getWifiBrightnessBrightness(accessoryModel)?.let {
                _accessoryWifiBrightnessData.value = it
            }
        }
    }

    /**
     * The current Wi-Fi slider value is sent along, so the use case sees the locally held
     * brightness.
     */
    fun onItemClick(accessorySettingsUiData: AccessorySettingsUiData) {
        viewModelScope.launch {
            useCase.onItemClick(accessorySettingsUiData, accessoryWifiBrightnessData.value)
        }
    }

    private fun updateSceneList(
        controlModelItem: ControlModelItem
    ) {
        viewModelScope.launch {
            // A disconnected item reports a connection failure and builds no list. A connected
            // item first updates the remote-control state, passing the last stored remove-control
            // progress, and then builds. Any other connection type does nothing.
            when (controlModelItem.connectionType) {
                ControlModelItem.ConnectionType.DISCONNECTED -> {
                    useCase.onConnectionFailed(controlModelItem.controlModel.accessoryModel)
                    return@launch
                }
                ControlModelItem.ConnectionType.CONNECTED -> {
                    useCase.updateRemoteControlState(
                        controlModelItem.controlModel.accessoryModel,
                        accessorySettingsRemoveControlProgress.value
                    )
                }
                else -> {
                    return@launch
                }
            }
            // The model is copied with the local Wi-Fi brightness, so the built list reflects the
            // slider rather than the value stored on the control model.
            val model = controlModelItem.controlModel.copy(
                wifiBrightness = accessoryWifiBrightnessData.value
            )

            useCase.buildDataList(model)
        }
    }

    override fun onResume() {
        super.onStart()
        // Polling is keyed by this accessory's serial number and is stopped again in onPause.
        useCase.startPolling(accessoryModel.serialNumber)
    }

    override fun onPause() {
        useCase.stopPolling()
        super.onStop()
    }

    fun requestUiData() {
        viewModelScope.launch {
            useCase.requestAccessorySettings(accessoryModel, accessoryWifiBrightnessData.value)
        }
    }

    fun onFwAlertClick(accessorySettingsProgress: AccessorySettingsProgress) {
        viewModelScope.launch {
            useCase.onFwAlertClick(
                accessorySettingsProgress,
                accessoryWifiBrightnessData.value
            )
        }
    }

    private fun processRemoteControlProgress(value: AccessorySettingsRemoveControlProgress) {
        // The progress is stored before routing, so a later CONNECTED pass in updateSceneList
        // hands this value to updateRemoteControlState.
        _accessorySettingsRemoveControlProgress.value = value
        useCase.routeRemoveControlProgressState(value)
    }

    fun onAutoBrightnessChanged(value: Int) {
        // When remote control is unsupported, the change is ignored entirely: neither the LiveData
        // nor the device is updated. For example, a move to 70 on a supported accessory sets the
        // LiveData to 70 at once and passes 70 to the debounce helper for the write.
        if (accessoryModel.isRemoteControlSupported()) {
            _accessoryAutoBrightnessData.value = value
            autoBrightnessDebounce(value)
        }
    }

    fun onWifiBrightnessChanged(value: Int) {
        // Follows the same rule as auto brightness, and the new value also becomes the Wi-Fi
        // brightness sent with clicks, alerts and list builds.
        if (accessoryModel.isRemoteControlSupported()) {
            _accessoryWifiBrightnessData.value = value
            wifiBrightnessDebounce(value)
        }
    }

    fun onRemoteControlPairingCancelled() {
        viewModelScope.launch {
            // Cancellation runs in the view model scope, so it is abandoned if the view model is
            // cleared first.
            useCase.cancelRemoteControlPairing(accessoryModel)
        }
    }

}
