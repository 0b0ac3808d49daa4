/*
 * Keeps an observable, name-sorted list of per-accessory control items up to date by polling each
 * accessory over the network, and turns UI lighting commands into new list state plus queued sends
 * to the devices. A poll runs each control through a chain of steps (accessory info, lights,
 * battery, firmware, favourites, scenes), and each result is merged into the list by serial
 * number. A lighting command runs in three phases, each under its own lock: rewrite the list,
 * record the target state per serial in nextControls, then send the recorded states one serial at
 * a time. The list is guarded by one mutex that has two names, and nextControls by
 * updateLightsMutex. A poll returns early while nextControls still holds unsent states. The
 * top-level predicates decide which other controls a command reaches when link controls is on.
 */
package com.valtenia.android.controlcenter.ui.controlcenter

import com.valtenia.android.controlcenter.core.AccessoryManager
import com.valtenia.android.controlcenter.core.FirmwareManager
import com.valtenia.android.controlcenter.core.PrefManager
import com.valtenia.android.controlcenter.core.battery.DeviceBatteryManager
import com.valtenia.android.controlcenter.core.database.entity.AccessoryModel
import com.valtenia.android.controlcenter.core.database.entity.ControlModel
import com.valtenia.android.controlcenter.core.database.entity.Light
import com.valtenia.android.controlcenter.core.database.entity.ReasonForChangeType
import com.valtenia.android.controlcenter.core.database.entity.SceneEntity
import com.valtenia.android.controlcenter.core.database.entity.SceneType
import com.valtenia.android.controlcenter.core.database.entity.isRGB
import com.valtenia.android.controlcenter.core.database.entity.pro.ProSceneDataEntity
import com.valtenia.android.controlcenter.core.database.entity.pro.asJson
import com.valtenia.android.controlcenter.core.database.entity.pro.asMetaDataEntity
import com.valtenia.android.controlcenter.core.database.entity.pro.asProScene
import com.valtenia.android.controlcenter.extention.asSceneColorList
import com.valtenia.android.controlcenter.extention.isSameSerial
import com.valtenia.android.controlcenter.feature.proscenes.scenes.ProScenesProvider
import com.valtenia.android.controlcenter.models.wrapper.ILightAccessory
import com.valtenia.android.controlcenter.models.wrapper.LightAccessory
import com.valtenia.android.controlcenter.observers.ConnectionObserverData
import com.valtenia.android.controlcenter.shared.mparticle.MParticleApi
import com.valtenia.android.controlcenter.shared.mparticle.customevent.MPCustomEventTemplate
import com.valtenia.android.controlcenter.shared.mparticle.customevent.MPCustomEventType
import com.valtenia.android.controlcenter.ui.controlcenter.list.ControlModelItem
import com.valtenia.android.controlcenter.ui.controlcenter.list.FavoriteColor
import com.valtenia.android.controlcenter.ui.controlcenter.list.SceneColor
import com.valtenia.android.controlcenter.ui.controlcenter.list.ScenesData
import com.valtenia.android.controlcenter.ui.proscenes.addDefaultColorsIfEmpty
import com.valtenia.android.controlcenter.ui.proscenes.toSceneColors
import com.valtenia.android.controlcenter.utils.Logger
import com.valtenia.android.controlcenter.utils.debounce
import com.valtenia.android.controlcenter.utils.sortByName
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber
import android.graphics.Color
import com.valtenia.android.controlcenter.core.database.entity.LightType
import com.valtenia.android.controlcenter.core.database.entity.isProSceneSupport
import com.valtenia.android.controlcenter.core.database.entity.isSceneSupport
import com.valtenia.android.controlcenter.extention.isSameRgbGroup

@Singleton
class ControlModelListManager @Inject constructor(
    internal val accessoryManager: AccessoryManager,
    private val deviceBatteryManager: DeviceBatteryManager,
    private val prefManager: PrefManager,
    private val firmwareManager: FirmwareManager,
    private val logger: Logger,
    internal val rateAppManager: RateAppManager,
    private val mParticleApi: MParticleApi,
    private val proScenesProvider: ProScenesProvider,
) {

    /**
     * Guards every rewrite of _controlModelList that comes from polling. Kotlin's Mutex is not
     * reentrant, so code that holds it must not call addOrUpdateElementInList or
     * removeElementInList.
     */
    private val addItemToList = Mutex()
    /**
     * Serialises list rewrites from accessory events, connection events, favourites and lighting
     * updates. It is the same lock as addItemToList, so polling rewrites are serialised with these.
     */
    private val updateListMutex = addItemToList
    /**
     * Guards nextControls. A full poll also holds it from start to finish, so while a poll runs,
     * lighting commands wait at their recording step.
     */
    private val updateLightsMutex = Mutex()
    /**
     * Makes the sends of one updateLighting call finish before the sends of the next call begin.
     */
    private val commandQueueMutex = Mutex()

    /**
     * addOrUpdateElementInList drops hidden accessories and sorts by name when it writes; the
     * other writers keep the order they build.
     */
    private val _controlModelList: MutableStateFlow<List<ControlModelItem>> =
        MutableStateFlow(emptyList())
    val controlModelList: StateFlow<List<ControlModelItem>> = _controlModelList.asStateFlow()

    /**
     * Target state per serial that is waiting to be sent. A later command for the same serial
     * replaces the earlier one before it is sent, so only the newest state goes out.
     */
    private val nextControls = mutableMapOf<String, ControlModel>()

    /**
     * Analytics path used only for brightness and temperature changes, passed through the debounce
     * helper with a 500 ms wait; see debounceMPLightsSettingsEvent.
     */
    private val mParticleLightEventDebounce: (MPCustomEventTemplate) -> Unit =
        debounce(
            waitMs = 500,
            coroutineScope = CoroutineScope(GlobalScope.coroutineContext),
            destinationFunction = mParticleApi::logCustomEvent
        )

    /**
     * @param serialModelsToPolling the default value may not exist.
     * In this case, polling will load data from all devices whom is currently tracking.
     * */
    suspend fun requestControlModelList(serialModelsToPolling: List<String>? = null) {
        // The lock stays held until every launched poll job has joined, so a poll cannot overlap
        // the recording or sending of lighting commands.
        updateLightsMutex.withLock {
            // Skipping the poll while states are queued means polled device data cannot overwrite
            // list state whose command has not been sent yet.
            if (!nextControls.isEmpty()) {
                Timber.d("requestControlModelList, nextControls is not empty, return")
                return
            }

            // With null, every control is polled, hidden ones included; otherwise each serial is
            // looked up on its own. An empty list launches nothing and returns at once.
            val control = serialModelsToPolling?.map { accessoryManager.getControlModel(it) }
                ?: accessoryManager.getControlsWithHidden()

            val controlsJobs = mutableListOf<Job>()

            control.forEach {
                // Each control is polled in its own coroutine, so a slow device does not hold up
                // the others. The scope is built from GlobalScope's context, so these jobs are not
                // children of the caller and keep running if the caller is cancelled.
                val job = CoroutineScope(GlobalScope.coroutineContext).launch {
                    updateControlModelData(it)
                }
                controlsJobs.add(job)
            }
            controlsJobs.joinAll()
        }

    }

    /**
     * Stops at the first null step: a failed accessory read, a serial mismatch or a failed light
     * fetch. Firmware, favourites and scenes cannot stop the chain, so every control that gets
     * past the light fetch is merged into the list.
     */
    private suspend fun updateControlModelData(controlModel: ControlModel) {
        val controlModelWithUpdatedAccessory =
            updateAccessoryModelData(controlModel) ?: return
        val controlModelUpdatedWithLightData =
            updateLightAndBatteryData(controlModelWithUpdatedAccessory) ?: return
        val controlModelWithUpdatedFwData = updateFwData(controlModelUpdatedWithLightData)
        val favoriteColors = getFavoriteColors(controlModelWithUpdatedFwData)
        val scenesData = getScenesData(controlModelWithUpdatedFwData)

        addOrUpdateElementInList(
            ControlModelItem(
                controlModel = controlModelWithUpdatedFwData,
                favoritesColorList = favoriteColors,
                scenesData = scenesData
            )
        )
    }

    /**
     * Replaces the item with the same serial, or appends it if no item has that serial.
     * DeviceInitialized is logged for a new serial and for a DISCONNECTED to CONNECTED change, but
     * not when an item that is already connected is refreshed.
     */
    private suspend fun addOrUpdateElementInList(controlModelItem: ControlModelItem) {
        addItemToList.withLock {
            val currentList = _controlModelList.value
            val newList = if (currentList.any { it.isSameSerial(controlModelItem) }) {
                currentList.map {
                    if (it.isSameSerial(controlModelItem)) {
                        if (it.connectionType == ControlModelItem.ConnectionType.DISCONNECTED && controlModelItem.connectionType == ControlModelItem.ConnectionType.CONNECTED) {
                            mParticleApi.logCustomEvent(
                                controlModelItem.asMPCustomEventTemplate(MPCustomEventType.DeviceInitialized)
                            )
                        }
                        controlModelItem
                    } else {
                        it
                    }
                }
            } else {
                mParticleApi.logCustomEvent(
                    controlModelItem.asMPCustomEventTemplate(MPCustomEventType.DeviceInitialized)
                )
                currentList.plus(controlModelItem)
            }
            // The hidden filter covers the whole list, so an existing item whose accessory became
            // hidden drops out on any merge.
            val listWithoutHiddenAccessories = newList.filterNot { it.controlModel.accessoryModel.hide }
            _controlModelList.value = listWithoutHiddenAccessories.sortByName()
        }
    }
    /**
     * Keeps the item and its last-known state but marks it DISCONNECTED; if no item has this
     * serial, the list content is unchanged. The analytics cache entry is removed before the lock
     * is taken.
     */
    private suspend fun removeElementInList(controlModel: ControlModel) {
        mParticleApi.removeAccessoryFromCache(controlModel.accessoryModel.serialNumber)
        addItemToList.withLock {
            val updatedList = _controlModelList.value.map {
                if (it.isSameSerial(controlModel)) {
                    it.copy(connectionType = ControlModelItem.ConnectionType.DISCONNECTED)
                } else {
                    it
                }
            }
            _controlModelList.value = updatedList
        }
    }

    /**
     * If the light fetch fails, the item is marked disconnected and null ends the chain. On
     * success the control is read again from accessoryManager, after the lights have been passed
     * to insertLight. The freshly polled accessoryModel is then laid over it, so the stored
     * accessory fields do not replace the polled ones.
     */
    private suspend fun updateLightAndBatteryData(controlModel: ControlModel): ControlModel? {
        val accessoryModel = controlModel.accessoryModel
        val isLightDataFetchedSuccessfully = fetchLightData(accessoryModel).isSuccess
        if (!isLightDataFetchedSuccessfully) {
            removeElementInList(controlModel)
            return null
        }
        val controlModelFromDb = accessoryManager.getControlModel(accessoryModel.serialNumber)
        val controlModelWithUpdatedAccessory = controlModelFromDb.copy(accessoryModel = accessoryModel)
        val controlModelWithUpdatedBattery =
            deviceBatteryManager.updateBatteryInfo(controlModelWithUpdatedAccessory)
        return controlModelWithUpdatedBattery
    }

    /**
     * An IOException removes the accessory by address and marks its item disconnected. If the
     * device answers with a different serial than the stored control, the result is dropped and
     * the item is left as it was.
     */
    private suspend fun updateAccessoryModelData(controlModel: ControlModel): ControlModel? {
        val controlModelWithUpdatedAccessory = try {
            updateAccessoryModel(controlModel)
        } catch (e: IOException) {
            Timber.e(e)
            removeModel(controlModel.accessoryModel)
            removeElementInList(controlModel)
            return null
        }
        val isPolledDataControlModelValid =
            controlModel.isSameSerial(controlModelWithUpdatedAccessory)
        return if (isPolledDataControlModelValid) {
            controlModelWithUpdatedAccessory
        } else {
            null
        }
    }

    /**
     * Returns an empty list when no favourites entry matches this serial or the entry's list is
     * null. Each colour is flagged selected by comparing it with the control's current light.
     */
    private fun getFavoriteColors(controlModel: ControlModel): List<FavoriteColor> {
        val favorite = prefManager.favorites.find {
            it.accessorySerialNumber == controlModel.accessoryModel.serialNumber
        } ?: return emptyList()

        return favorite.favorites?.map {
            FavoriteColor(it, controlModel.light.isColorSelected(it))
        } ?: emptyList()
    }

    /**
     * Builds one entry per stored scene. The selection flag comes from the light's current scene
     * id, so only a SceneType light can mark a scene selected.
     */
    suspend fun getScenesData(controlModel: ControlModel): List<ScenesData> {
        val scenesList = accessoryManager.getScenes(controlModel.accessoryModel.serialNumber)
        return scenesList.map { sceneEntity ->
            val sceneDataList = sceneEntity.proSceneData?.metaData?.asMetaDataEntity()?.scene
            val iconSrc = sceneEntity.proSceneData?.proScene?.asProScene()?.icon
            ScenesData(
                sceneId = sceneEntity.sceneId,
                colorList = getSceneColorList(sceneEntity),
                isSelected = controlModel.light.isSceneSelected(sceneEntity.sceneId),
                storedId = sceneEntity.id,
                deviceSerialNumber = controlModel.accessoryModel.serialNumber,
                name = sceneEntity.name,
                sceneType = sceneEntity.type,
                templateSceneId = sceneDataList.orEmpty(),
                icon = iconSrc.orEmpty(),
            )
        }
    }

    /**
     * For pro scenes, the colours of all options are flattened into one list. If the pro scene
     * data or its options are missing, null is passed to addDefaultColorsIfEmpty along with the
     * scene id. Other scene types map their element list directly.
     */
    private fun getSceneColorList(sceneEntity:SceneEntity):List<SceneColor>{
        return when(sceneEntity.type){
            SceneType.ProScene ->{
                val proSceneJson = sceneEntity.proSceneData?.proScene
                val proScene = proSceneJson?.asProScene()
                val scenesColorList = proScene?.options?.flatMap { optionEntity ->
                    optionEntity.toSceneColors()
                }
                return scenesColorList.addDefaultColorsIfEmpty(sceneEntity.sceneId)
            }
            else -> sceneEntity.sceneElementList.asSceneColorList()
        }

    }

    /**
     * The device model counts as unchanged only if it is equal to the stored model and also has
     * the same displayName. In that case only the device's wifiInfo is taken. Otherwise the wifi
     * brightness entry is created if missing, the device model is saved, and the stored hide and
     * hasAvailableFirmwareUpdate flags are carried over onto it.
     */
    private suspend fun updateAccessoryModel(controlModel: ControlModel): ControlModel {
        val accessory = accessoryManager.getAccessory(controlModel.accessoryModel.address)
        val accessoryModelFromDevice = accessory.getAccessoryInfoKt()
        val isDataEquals = (accessoryModelFromDevice == controlModel.accessoryModel)
                && (accessoryModelFromDevice.displayName == controlModel.accessoryModel.displayName)
        if (isDataEquals) {
            val wifiInfo = accessoryModelFromDevice.wifiInfo
            return controlModel.copy(
                accessoryModel = controlModel.accessoryModel.copy(wifiInfo = wifiInfo)
            )
        } else {
            if (accessoryManager.getWifiBrightness(accessoryModelFromDevice.serialNumber) == null) {
                accessoryManager.updateWifiBrightnessBrightness(accessoryModelFromDevice)
            }
            accessoryManager.updateAccessory(accessoryModelFromDevice)

            return controlModel.copy(
                accessoryModel = accessoryModelFromDevice.copy(
                    hide = controlModel.accessoryModel.hide,
                    hasAvailableFirmwareUpdate = controlModel.accessoryModel.hasAvailableFirmwareUpdate
                )
            )
        }
    }

    /**
     * Only hasAvailableFirmwareUpdate is recomputed; the rest of the control is copied unchanged.
     */
    private suspend fun updateFwData(controlModel: ControlModel): ControlModel {
        val accessoryModel = controlModel.accessoryModel
        val hasNewFwVersion = firmwareManager.hasNewFwVersion(accessoryModel)
        val updatedAccessory = accessoryModel.copy(hasAvailableFirmwareUpdate = hasNewFwVersion)
        return controlModel.copy(accessoryModel = updatedAccessory)
    }

    /**
     * On success the lights are stored, one DeviceInitialized event is logged per light, and the
     * input model is returned unchanged. On IOException the accessory is removed by address and a
     * failure is returned; callers read only isSuccess.
     */
    private suspend fun fetchLightData(accessoryModel: AccessoryModel): Result<AccessoryModel> {
        return try {
            val accessory = accessoryManager.getAccessory(accessoryModel.address) as LightAccessory
            val lightDataList = accessory.getLights(accessoryModel)
            saveLightsData(lightDataList)
            logger.writeRequests("End fetching light data serial number = ${accessoryModel.serialNumber}")

            lightDataList.forEach { light ->
                mParticleApi.logCustomEvent(
                    MPCustomEventTemplate(
                        type = MPCustomEventType.DeviceInitialized,
                        accessoryModel = accessoryModel.toMParticleModel(),
                        light = light.toMParticleModel()
                    )
                )
            }

            Result.success(accessoryModel)
        } catch (ioException: IOException) {
            logger.writeRequests("End fetching light data serial number = ${accessoryModel.serialNumber} error = ${ioException.message}")
            Timber.e(ioException)
            removeModel(accessoryModel)
            Result.failure(ioException)
        }
    }

    private fun removeModel(accessoryModel: AccessoryModel) {
        accessoryManager.removeAccessory(accessoryModel.address)
    }

    private suspend fun saveLightsData(lights: List<Light>) {
        lights.forEach {
            Timber.d(it.toString())
            accessoryManager.insertLight(it)
        }
    }

    /**
     * Takes the pending state for this serial and clears it. Null means an earlier send already
     * took it. Example: if command A records a state, command B records a newer one for the same
     * serial, and only then A's send runs, A sends B's state and B's own send finds nothing.
     */
    private suspend fun onLightChanged(serialNumber: String) {
        updateLightsMutex.withLock {

            val controlModel = nextControls.remove(serialNumber)

            if (controlModel == null) {
                return
            }

            // Holding updateLightsMutex during the PUT keeps a poll from starting mid-send, and
            // makes new commands wait to record their state. Any exception is logged and not
            // rethrown, so the remaining serials in the caller's loop are still sent.
            try {
                val accessory = accessoryManager.getAccessory(controlModel.accessoryModel.address)
                if (accessory is ILightAccessory) {
                    val putLightList = putLightList(controlModel = controlModel)

                    subscribePutLights(putLightList)
                    // Events are logged per light returned by the PUT, so a failed PUT, which
                    // yields an empty list, logs nothing.
                    putLightList.forEach { light ->
                        debounceMPLightsSettingsEvent(
                            event = MPCustomEventTemplate(
                                type = MPCustomEventType.LightsSettingsChanged,
                                accessoryModel = controlModel.accessoryModel.toMParticleModel(),
                                light = light.toMParticleModel()
                            ),
                            reasonForChange = controlModel.light.reasonForChange
                        )
                    }
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }

    }

    private suspend fun subscribePutLights(lightList: List<Light>) {
        logger.writeRequests("Start PUT lights")
        logger.writeRequests("End PUT lights")
    }

    /**
     * Returns the lights reported back by putLights. A non-light accessory or any thrown error
     * yields an empty list.
     */
    private suspend fun putLightList(
        controlModel: ControlModel,
    ): List<Light> {
        val accessory = accessoryManager.getAccessory(controlModel.accessoryModel.address)

        if (accessory !is ILightAccessory) {
            return emptyList()
        }
        return try {
            val lightModel = accessory.putLights(
                serialNumber = controlModel.accessoryModel.serialNumber,
                light = controlModel.light
            )
            lightModel
        } catch (e: Throwable) {
            Timber.e(e)
            emptyList()
        }
    }

    /**
     * A hidden accessory is removed by address and its item is dropped from the list, not marked
     * disconnected. Otherwise lights are fetched again for light accessories (the result is not
     * read), and only the matching item's firmware flag is refreshed.
     */
    suspend fun onAccessoryReceivedEvent(accessoryModel: AccessoryModel) {
        // The list lock is held across network calls here, which also blocks poll merges, since
        // they use the same mutex.
        updateListMutex.withLock {
            val controlModelItemList = controlModelList.value
            val newControlModelItemList =
                if (accessoryModel.hide) {
                    removeModel(accessoryModel = accessoryModel)
                    controlModelItemList.filterNot {
                        it.controlModel.accessoryModel.serialNumber == accessoryModel.serialNumber
                    }
                } else {
                    if (accessoryManager.getAccessory(accessoryModel.address) is ILightAccessory) {
                        fetchLightData(accessoryModel = accessoryModel)
                    }
                    controlModelItemList.map { controlModelItem ->
                        if (controlModelItem.controlModel.accessoryModel.serialNumber == accessoryModel.serialNumber) {
                            val controlModelUpdated = updateFwData(controlModel = controlModelItem.controlModel)
                            return@map controlModelItem.copy(controlModel = controlModelUpdated)
                        } else {
                            return@map controlModelItem
                        }
                    }
                }
            _controlModelList.value = newControlModelItemList
        }
    }

    /**
     * The link-controls setting is read before updateLighting and passed to the helper together
     * with a fresh, empty send list.
     */
    suspend fun updateBrightness(controlModel: ControlModel, brightness: Int) {
        val linkControls = isLinkControls()
        updateLighting {
            updateBrightnessLighting(
                controlModelList = it,
                originControlModel = controlModel,
                isLinkLightEnabled = linkControls,
                brightnessValue = brightness,
                controlModelSendLightingList = mutableListOf(),
            )
        }
    }

    suspend fun updateTemperature(controlModel: ControlModel, temperature: Int) {
        val linkControls = isLinkControls()
        updateLighting {
            updateTemperatureLighting(
                controlModelList = it,
                originControlModel = controlModel,
                isLinkLightEnabled = linkControls,
                brightnessTemperatureValue = temperature,
                controlModelSendLightingList = mutableListOf(),
            )
        }
    }

    /**
     * The target power state is the inverse of the passed model's on flag, not of the list's
     * current value. A model with on = false always asks for power on.
     */
    suspend fun switchPowerStare(controlModel: ControlModel) {
        val linkControls = isLinkControls()
        updateLighting {
            switchPowerStateLighting(
                controlModelList = it,
                originControlModel = controlModel,
                isLinkLightEnabled = linkControls,
                powerState = !controlModel.light.on,
                controlModelSendLightingList = mutableListOf(),
            )
        }
    }

    /**
     * With link on, returns every other listed control whose isRGB() matches the given one,
     * leaving the given control out by equality. With link off, returns an empty list.
     */
    fun getControlsForOpenColorSelection(controlModel: ControlModel): List<ControlModel> {
        return if (isLinkControls()) {
            controlModelList.value
                .filter { it.controlModel.accessoryModel.isRGB() == controlModel.accessoryModel.isRGB() }
                .map { it.controlModel }
                .filterNot { it == controlModel }
        } else {
            emptyList()
        }
    }

    suspend fun selectFavouriteColor(controlModel: ControlModel, color: Int) {
        val linkControls = isLinkControls()
        updateLighting {
            selectFavouriteColor(
                list = it,
                controlModel = controlModel,
                isLinkControls = linkControls,
                color = color,
                controlModelSendLightingList = mutableListOf()
            )
        }
    }

    /**
     * The manager itself is passed to the helper so the helper can call its members.
     */
    suspend fun selectFavouriteScene(
        controlModel: ControlModel,
        sceneId: String,
    ) {
        val linkControls = isLinkControls()
        updateLighting {
            selectFavouriteScene(
                list = it,
                controlModel = controlModel,
                isLinkControls = linkControls,
                manager = this,
                sceneId = sceneId,
                controlModelSendLightingList = mutableListOf(),
            )
        }
    }

    suspend fun selectProScene(
        controlModel: ControlModel,
        sceneId: String,
    ) {
        val linkControls = isLinkControls()
        updateLighting {
            selectProSceneLighting(
                controlModelList = it,
                originControlModel = controlModel,
                isLinkLightEnabled = linkControls,
                controlModelSendLightingList = mutableListOf(),
                proSceneId = sceneId,
            )
        }
    }

    /**
     * Defined inside the class so it can reach proScenesProvider; a null receiver gives null.
     */
    internal suspend fun ProSceneDataEntity?.buildGeneratedScene(): ProSceneDataEntity? {
        if (this == null) return null

        // When proScene is null or asProScene yields null, the entity is returned unchanged.
        // Otherwise the generated scene is stored in builtScene, which the PUT encoder sends.
        val proScene = this.proScene?.asProScene() ?: return this
        val generateScene = proScenesProvider.generateScene(proScene)
        return copy(builtScene = generateScene.asJson())
    }

    /**
     * The rate-app check runs only when turning everything off, and before any list change or
     * send.
     */
    suspend fun powerAllDevices(powerOn: Boolean) {
        if (!powerOn) rateAppManager.saveLightsOffTapAndRunRateDialogIfNeed()
        updateLighting {
            powerAllDevices(
                list = it,
                powerOn = powerOn,
                controlModelSendLightingList = mutableListOf()
            )
        }
    }

    suspend fun applySingleControlLight(controlModel: ControlModel) {
        updateLighting {
            applySingleControlLight(
                list = it,
                model = controlModel,
                controlModelSendLightingList = mutableListOf()
            )
        }
    }


    /**
     * Phase one rewrites and publishes the list under the list lock. Phase two records the send
     * list in nextControls. Phase three sends it under the command queue lock. The list lock is
     * released before any network call, so the UI shows the new state before the devices are
     * updated.
     */
    private suspend fun updateLighting(modifyFunction: suspend (List<ControlModel>) -> UpdateLightingResult) {

        val controlModelSendLightingList = updateListMutex.withLock {
            val currentList = _controlModelList.value

            val controlModelSendLightingList =
                modifyFunction.invoke(currentList.map { it.controlModel })

            // Items are rebuilt only from updatedControlModelList, so a control the helper leaves
            // out disappears from the list. Connection type is copied by serial, and DISCONNECTED
            // is the default for a serial that was not in the list.
            val updatedList = controlModelSendLightingList.updatedControlModelList
                .map { cm ->
                    ControlModelItem(
                        controlModel = cm,
                        favoritesColorList = getFavoriteColors(cm),
                        scenesData = getScenesData(cm),
                        connectionType = currentList.find { it.controlModel.isSameSerial(cm) }?.connectionType ?: ControlModelItem.ConnectionType.DISCONNECTED
                    )
                }

            _controlModelList.value = updatedList

            return@withLock controlModelSendLightingList.controlModelSendLightingList
        }

        // A later entry for the same serial overwrites an earlier one, even within a single send
        // list.
        updateLightsMutex.withLock {
            controlModelSendLightingList.forEach { updatedControl ->
                nextControls[updatedControl.accessoryModel.serialNumber] = updatedControl
            }
        }

        // Each onLightChanged also takes updateLightsMutex, so sends wait for any running poll to
        // finish.
        commandQueueMutex.withLock {
            controlModelSendLightingList.forEach { onLightChanged(it.accessoryModel.serialNumber) }
        }
    }

    /**
     * Read again on every call, so a change to the setting applies to the next command.
     */
    private fun isLinkControls() = prefManager.isLinkControls

    /**
     * DISCONNECTED removes the item entirely, unlike removeElementInList, which keeps it marked;
     * all other states are ignored.
     */
    suspend fun onReceivedConnectionEvent(data: ConnectionObserverData) {
        when (data.connectionState) {
            ConnectionObserverData.State.DISCONNECTED -> {
                updateListMutex.withLock {
                    _controlModelList.value = controlModelList.value.filterNot {
                        it.controlModel.accessoryModel.serialNumber == data.serialNumber
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Recomputes favourites only for items whose serial is in the given list; serials with no item
     * are ignored.
     */
    suspend fun updateFavoritesColorList(controlModelSerialList: List<String>) {
        updateListMutex.withLock {
            val updatedList = controlModelList.value.map { controlModelItem ->
                val isListAffectedByThisControlModel =
                    controlModelSerialList.contains(controlModelItem.controlModel.accessoryModel.serialNumber)
                if (isListAffectedByThisControlModel) {
                    controlModelItem.copy(
                        favoritesColorList = getFavoriteColors(controlModelItem.controlModel)
                    )
                } else {
                    controlModelItem
                }
            }
            _controlModelList.value = updatedList
        }
    }

    /**
     * Brightness and temperature changes go through the debounced path; every other reason, null
     * included, is logged at once.
     */
    private fun debounceMPLightsSettingsEvent(event: MPCustomEventTemplate, reasonForChange: ReasonForChangeType?) {
        if (reasonForChange.shouldBeDebounced()) {
            mParticleLightEventDebounce(event)
        } else {
            mParticleApi.logCustomEvent(event)
        }
    }

    private fun ReasonForChangeType?.shouldBeDebounced(): Boolean =
        this == ReasonForChangeType.BRIGHTNESS || this == ReasonForChangeType.TEMPERATURE

}

/**
 * With link on, a favourite colour reaches controls in the same RGB group; with link off, only the
 * same serial.
 */
internal fun ControlModel.isNeedToUpdateFavouriteColor(
    controlModelToCompare: ControlModel,
    isLinkControls: Boolean,
): Boolean {
    return if (isLinkControls) {
        this.isSameRgbGroup(controlModelToCompare)
    } else {
        this.isSameSerial(controlModelToCompare)
    }
}

/**
 * With link on, a scene reaches any control when both controls support scenes, whatever their
 * serial; with link off, only the same serial.
 */
internal fun ControlModel.isNeedToUpdateScene(
    controlModelToCompare: ControlModel,
    isLinkControls: Boolean,
): Boolean {
    return if (isLinkControls) {
        this.accessoryModel.isSceneSupport() && controlModelToCompare.accessoryModel.isSceneSupport()
    } else {
        this.isSameSerial(controlModelToCompare)
    }
}

/**
 * Same rule as isNeedToUpdateScene, but based on pro scene support.
 */
internal fun ControlModel.isNeedToUpdateProScene(
    controlModelToCompare: ControlModel,
    isLinkControls: Boolean,
): Boolean {
    return if (isLinkControls) {
        this.accessoryModel.isProSceneSupport() && controlModelToCompare.accessoryModel.isProSceneSupport()
    } else {
        this.isSameSerial(controlModelToCompare)
    }
}

/**
 * With link on, only this control's RGB flag is checked: every non-RGB control gets the
 * temperature, whatever the compared control is.
 */
internal fun ControlModel.isNeedToUpdateTemperature(
    controlModelToCompare: ControlModel,
    isLinkControls: Boolean,
): Boolean {
    return if (isLinkControls) {
        !this.accessoryModel.isRGB()
    } else {
        this.isSameSerial(controlModelToCompare)
    }
}

/**
 * With link on, brightness reaches controls in the same RGB group; with link off, only the same
 * serial.
 */
internal fun ControlModel.isNeedToUpdateBrightness(
    controlModelToCompare: ControlModel,
    isLinkControls: Boolean,
): Boolean {
    return if (isLinkControls) {
        this.isSameRgbGroup(controlModelToCompare)
    } else {
        this.isSameSerial(controlModelToCompare)
    }
}

/**
 * With link on, power state reaches controls in the same RGB group; with link off, only the same
 * serial.
 */
internal fun ControlModel.isNeedToUpdatePowerState(
    controlModelToCompare: ControlModel,
    isLinkControls: Boolean,
): Boolean {
    return if (isLinkControls) {
        this.isSameRgbGroup(controlModelToCompare)
    } else {
        this.isSameSerial(controlModelToCompare)
    }
}

/**
 * Only a SceneType light whose sceneLight id matches counts as selected; a null sceneLight gives
 * false.
 */
internal fun Light.isSceneSelected(sceneId: String): Boolean {
    return if (this.type == LightType.SceneType) this.sceneLight?.id == sceneId else false
}

/**
 * Only TB and HSB lights can match. Saturation and value are scaled to 0..100 and all three parts
 * are truncated before comparing. Example: 0xFFFF0000 gives HSV (0, 1, 1), so it matches hue 0,
 * saturation 100, brightness 100. A null hue or saturation never matches.
 */
internal fun Light.isColorSelected(color: Int): Boolean {
    if (type != LightType.TBType && type != LightType.HSBType) return false

    val hsv = floatArrayOf(0f, 0f, 0f)
    Color.colorToHSV(color, hsv)
    val chosenHue = hsv[0]
    val chosenSaturation = hsv[1] * 100
    val chosenBrightness = hsv[2] * 100

    return this.hue?.toInt() == chosenHue.toInt() && this.saturation?.toInt() == chosenSaturation.toInt() && this.brightness.toInt() == chosenBrightness.toInt()
}

/**
 * Visible only in this file; items are matched by accessory serial alone.
 */
private fun ControlModelItem.isSameSerial(item: ControlModelItem): Boolean {
    return this.controlModel.accessoryModel.serialNumber == item.controlModel.accessoryModel.serialNumber
}

private fun ControlModelItem.isSameSerial(controlModel: ControlModel): Boolean {
    return this.controlModel.accessoryModel.serialNumber == controlModel.accessoryModel.serialNumber
}

/**
 * Builds an event from the item's accessory and light, as used for the DeviceInitialized events in
 * addOrUpdateElementInList.
 */
internal fun ControlModelItem.asMPCustomEventTemplate(eventType: MPCustomEventType): MPCustomEventTemplate {
    return MPCustomEventTemplate(
        eventType, controlModel.accessoryModel.toMParticleModel(), controlModel.light.toMParticleModel()
    )
}
