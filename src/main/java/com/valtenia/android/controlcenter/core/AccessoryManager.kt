/*
 * Manages the app's accessories: it builds and caches HTTP clients per accessory address, reads
 * and writes controls, accessories, lights and scenes through the database DAOs, and keeps
 * per-serial power settings and Wi-Fi LED brightness in memory. Adding an accessory goes through
 * updateAccessory, whose upsert decides whether default scenes and a default favorite color are
 * seeded. Light data flows through insertLight, which stores the light and then derives, orders
 * and stores a matching scene entity. turnOnOffAccessory reads the controls, sends the new on
 * state over HTTP and writes each light the device returns back through insertLight. Scene
 * ordering everywhere is maxOrder + 1 over the device's stored scenes.
 */
package com.valtenia.android.controlcenter.core

import android.content.Context
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.api.ClientApi
import com.valtenia.android.controlcenter.api.entitydata.BLEPairing
import com.valtenia.android.controlcenter.api.entitydata.BLEPairingData
import com.valtenia.android.controlcenter.api.entitydata.LightsSettingsData
import com.valtenia.android.controlcenter.core.database.DatabaseManager
import com.valtenia.android.controlcenter.core.database.InsertResult
import com.valtenia.android.controlcenter.core.database.dao.AccessoryDao
import com.valtenia.android.controlcenter.core.database.dao.LightDao
import com.valtenia.android.controlcenter.core.database.dao.ScenesDao
import com.valtenia.android.controlcenter.core.database.entity.AccessoryModel
import com.valtenia.android.controlcenter.core.database.entity.ControlModel
import com.valtenia.android.controlcenter.core.database.entity.Light
import com.valtenia.android.controlcenter.core.database.entity.LightType
import com.valtenia.android.controlcenter.core.database.entity.PowerSettingsModel
import com.valtenia.android.controlcenter.core.database.entity.SceneEntity
import com.valtenia.android.controlcenter.core.database.entity.SceneType
import com.valtenia.android.controlcenter.core.database.entity.getDisplayName
import com.valtenia.android.controlcenter.core.database.entity.isProSceneSupport
import com.valtenia.android.controlcenter.core.database.entity.isRGB
import com.valtenia.android.controlcenter.core.database.entity.isSceneSupport
import com.valtenia.android.controlcenter.extention.asSceneEntity
import com.valtenia.android.controlcenter.models.FavoritesModel
import com.valtenia.android.controlcenter.models.scene.SceneNamingHelper
import com.valtenia.android.controlcenter.models.scene.devices.PredefinedColors
import com.valtenia.android.controlcenter.models.scene.devices.PredefinedLSPScenesFactory
import com.valtenia.android.controlcenter.models.scene.devices.PredefinedLSScenesFactory
import com.valtenia.android.controlcenter.models.wrapper.IAccessory
import com.valtenia.android.controlcenter.models.wrapper.LightAccessory
import com.valtenia.android.controlcenter.models.wrapper.LightCorrectionFilter
import com.valtenia.android.controlcenter.utils.Logger
import com.valtenia.android.controlcenter.utils.UiText
import com.valtenia.android.controlcenter.utils.WiFiConfigurationUtils
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber

/**
 * Connect timeout in milliseconds (3 s), applied to every HTTP client built by getAccessory and
 * getClientApi.
 */
private const val HTTP_CLIENT_CONNECTION_TIMEOUT = 3000L

/**
 * Read and write timeout in milliseconds (10 s each), shared by the same clients.
 */
private const val HTTP_CLIENT_RW_TIMEOUT = 10000L

/**
 * As a singleton, its in-memory maps are shared by every injector of this class and last as long
 * as the process, not across restarts.
 */
@Singleton
class AccessoryManager @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val prefManager: PrefManager,
    private val logger: Logger,
    private val wiFiConfigurationUtils: WiFiConfigurationUtils,
    private val databaseManager: DatabaseManager,
    private val sceneNamingHelper: SceneNamingHelper,
    private val correctionFilter: LightCorrectionFilter,
    private val predefinedLSScenesFactory: PredefinedLSScenesFactory,
    private val predefinedLSPScenesFactory: PredefinedLSPScenesFactory,
) {
    /**
     * Cache of accessory wrappers keyed by the base URL address; filled lazily by getAccessory and
     * emptied per address by removeAccessory, so repeated calls for one address reuse the same
     * wrapper.
     */
    private val accessories = mutableMapOf<String, IAccessory>()
    /**
     * Power-on settings keyed by serial number, held only in memory and never written to the
     * database by this class.
     */
    private val powerSettings = mutableMapOf<String, PowerSettingsModel>()
    /**
     * Wi-Fi LED brightness keyed by serial number, filled by putWifiBrightness, including from
     * updateWifiBrightnessBrightness.
     */
    private val wifiBrightness = mutableMapOf<String, Int>()
    /**
     * Used only to compute the firmware update flag in getControlsWithHidden; each LightAccessory
     * gets its own FirmwareManager instead.
     */
    private val firmwareManager = FirmwareManager(appContext)
    /**
     * The DAO getters ask databaseManager for the database on every access instead of caching a
     * DAO.
     */
    private val lightDao: LightDao
        get() = databaseManager.appDatabase.lightDao()

    private val accessoryDao: AccessoryDao
        get() = databaseManager.appDatabase.accessoryDao()

    private val sceneDao: ScenesDao
        get() = databaseManager.appDatabase.sceneDao()

    suspend fun getControls(): List<ControlModel> =
        databaseManager.appDatabase.controlDao().getControls()

    suspend fun getControlModel(serialNumber: String): ControlModel =
        databaseManager.appDatabase.controlDao().getControlModel(serialNumber)

    suspend fun getControlsWithHidden(): List<ControlModel> =
        databaseManager.appDatabase.controlDao().getControlsWithHidden().map {
            // hasAvailableFirmwareUpdate is recomputed on each read and is never written back to the database.
            it.copy(
                accessoryModel = it.accessoryModel.copy(
                    hasAvailableFirmwareUpdate = firmwareManager.hasNewFwVersion(it.accessoryModel)
                )
            )
        }

    /**
     * sortedBy is stable, so scenes with equal order keep the order the DAO returned them in.
     */
    suspend fun getScenes(serialNumber: String): List<SceneEntity> =
        sceneDao
            .getScenesBySerial(serialNumber)
            .sortedBy {
                it.order
            }

    /**
     * Returns null when the device has no scene with this id.
     */
    suspend fun getScene(serialNumber: String, sceneId: String): SceneEntity? =
        sceneDao
            .getScene(serialNumber, sceneId)

    suspend fun storeScene(entity: SceneEntity) {
        sceneDao.insert(entity)
    }

    /**
     * On a cache miss, builds a full Retrofit client whose base URL is the address itself;
     * Retrofit rejects a base URL that does not end in "/" by throwing IllegalArgumentException,
     * in which case nothing is cached.
     */
    fun getAccessory(address: String): IAccessory =
        accessories[address] ?: kotlin.run {

            val logging = HttpLoggingInterceptor().apply {
                // BODY level logs full request and response bodies of every accessory call.
                level = HttpLoggingInterceptor.Level.BODY
            }

            val httpClient = OkHttpClient.Builder().apply {
                addInterceptor(logging)
                writeTimeout(HTTP_CLIENT_RW_TIMEOUT, TimeUnit.MILLISECONDS)
                readTimeout(HTTP_CLIENT_RW_TIMEOUT, TimeUnit.MILLISECONDS)
                connectTimeout(HTTP_CLIENT_CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
            }

            val retrofit = Retrofit.Builder()
                .baseUrl(address)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build()
            val clientApi: ClientApi = retrofit.create(ClientApi::class.java)
            val firmwareManager = FirmwareManager(appContext)
            // Passes this manager so the accessory wrapper can call back into it.
            LightAccessory(
                clientApi,
                firmwareManager,
                logger,
                appContext,
                wiFiConfigurationUtils,
                correctionFilter,
                this
            ).also {
                // Stored before returning, so a second call with the same address gets this
                // instance.
                accessories[address] = it
            }
        }

    /**
     * Returns the removed wrapper, or null if none was cached; the next getAccessory call for the
     * address builds a new client.
     */
    fun removeAccessory(address: String): IAccessory? = accessories.remove(address)

    suspend fun updateAccessory(accessoryModel: AccessoryModel) {
        // Only a fresh insertion seeds defaults, so updating an already stored accessory never
        // duplicates its predefined scenes or favorites.
        when (accessoryDao.upsert(accessoryModel)) {
            InsertResult.INSERTED -> {
                // Scene-capable accessories get predefined scenes plus the default color; RGB-only
                // ones get only the color; any other accessory gets neither.
                if (accessoryModel.isSceneSupport() || accessoryModel.isProSceneSupport()) {
                    storePredefinedScenes(accessoryModel)
                    storePredefinedColor(accessoryModel)
                } else if (accessoryModel.isRGB()) {
                    storePredefinedColor(accessoryModel)
                }
            }
            else -> {

            }
        }
    }


    /**
     * NonCancellable lets the favorite write finish on the IO dispatcher even if the calling
     * coroutine is cancelled mid-way.
     */
    private suspend fun storePredefinedColor(accessoryModel: AccessoryModel) =
        withContext(Dispatchers.IO + NonCancellable) {
            prefManager.addFavorites(
                FavoritesModel(
                    accessoryModel.serialNumber, listOf(PredefinedColors.defaultBlueColorRGB)
                )
            )
        }

    /**
     * Only the stored hide flag is merged into the incoming model; if no accessory with this
     * serial is stored, the input is returned unchanged.
     */
    suspend fun getAccessoryWithLocalData(accessoryModel: AccessoryModel): AccessoryModel =
        accessoryDao.getAccessoryBySerialNumber(accessoryModel.serialNumber).firstOrNull()?.let {
            accessoryModel.copy(
                hide = it.hide,

                )
        } ?: accessoryModel

    /**
     * Persists whatever hide value the given model carries, for the accessory with its serial
     * number.
     */
    suspend fun hideAccessoryKt(accessoryModel: AccessoryModel) {
        accessoryDao
            .hideAccessoryKt(accessoryModel.hide, accessoryModel.serialNumber)
    }

    /**
     * Nothing runs until subscription; the DAO call then executes on the RxJava IO scheduler.
     */
    fun showAllAccessories(): Completable =
        Completable
            .fromCallable {
                accessoryDao.showAllAccessories()
            }
            .subscribeOn(Schedulers.io())

    suspend fun insertLight(light: Light) {
        // The light is written first, then the scene derived from it, so a scene update always
        // follows its light.
        lightDao.insertLights(arrayOf(light))
        storeSceneIfNeeded(light)
    }

    private suspend fun storeSceneIfNeeded(light: Light) {
        // Lights of other types store no scene.
        if (light.type == LightType.SceneType || light.type == LightType.ProSceneType) {
            val entity = light.asSceneEntity()
            // Looks up the stored scene with the same serial number and scene id to decide between
            // update and append.
            val scene: SceneEntity? = sceneDao.getScene(entity.serialNumber, entity.sceneId)
            // Skip storing if the stored scene equals the new one apart from order and id.
            if (scene?.copy(
                    order = 0,
                    id = 0
                ) == entity
            ) { // The field order and id aren't necessary in this case. We can reset it to 0.
                return
            }
            val sceneEntity: SceneEntity
            // Check if this is a new scene/pro scene for order
            if (scene != null) {
                sceneEntity = entity.copy(
                    proSceneData = scene.proSceneData,
                    order = scene.order,
                    id = scene.id
                )// Keep the stored pro scene data, order and id
            } else {
                val scenes: List<SceneEntity> = getScenes(entity.serialNumber) // All scenes of this device
                val maxOrder: Int = getMaxOrder(scenes)
                // A scene not yet stored is appended after the current last one, e.g. stored
                // orders 1, 2 and 5 give order 6; with no stored scenes it gets 1.
                sceneEntity = entity.copy(order = maxOrder + 1)
            }
            // A pro scene without pro scene data is dropped here rather than stored.
            if (canStoreScene(sceneEntity)) {
                storeScene(sceneEntity)
            }
        }
    }

    /**
     * The when is exhaustive over SceneType, so a new scene type must be handled here before this
     * compiles.
     */
    private fun canStoreScene(sceneEntity: SceneEntity): Boolean =
        when (sceneEntity.type) {
            SceneType.Scene -> true
            SceneType.ProScene -> sceneEntity.proSceneData != null
        }

    /**
     * An empty list yields 0, so the first scene of a device gets order 1.
     */
    private fun getMaxOrder(scenes: List<SceneEntity>) = scenes.maxByOrNull { it.order }?.order ?: 0

    private suspend fun storePredefinedScenes(accessoryModel: AccessoryModel) {
        createPredefinedScenes(accessoryModel).forEach { scene -> storeScene(scene) }
    }

    private suspend fun createPredefinedScenes(accessoryModel: AccessoryModel): List<SceneEntity> {
        // isSceneSupport is checked first, so an accessory reporting both capabilities gets only
        // the LS set.
        return accessoryModel.run {
            when {
                isSceneSupport() ->
                    predefinedLSScenesFactory.create(accessoryModel.serialNumber)
                isProSceneSupport() ->
                    predefinedLSPScenesFactory.create(accessoryModel.serialNumber)
                else -> emptyList()
            }
        }
    }

    suspend fun storeNewScene(serialNumber: String, sceneId: String) {
        val scenes: List<SceneEntity> = getScenes(serialNumber)
        // The name comes from the helper applied to the stored scenes, starting from the default
        // name for this scene id.
        val name: String = sceneNamingHelper.getIncrementalSceneName(scenes, getDefaultSceneName(sceneId))
        predefinedLSScenesFactory.createNewScene(
            PredefinedLSScenesFactory.SceneCreationModel(
                serialNumber = serialNumber,
                sceneName = name,
                sceneOrder = getMaxOrder(scenes) + 1,
                sceneId = sceneId
            )
        )
            .let {
                storeScene(it)
            }
    }

    /**
     * Pro scenes are named from the generic untitled template, not from the scene id.
     */
    suspend fun storeNewProScene(serialNumber: String, sceneId: String, templateSceneId: String) {
        val scenes: List<SceneEntity> = getScenes(serialNumber)
        val name: String = sceneNamingHelper.getIncrementalSceneName(scenes, getNamingTemplate())
        predefinedLSPScenesFactory.createNewScene(
            PredefinedLSPScenesFactory.ProSceneCreationModel(
                serialNumber = serialNumber,
                sceneName = name,
                sceneOrder = getMaxOrder(scenes) + 1,
                sceneId = sceneId,
                templateSceneId = templateSceneId
            )
        )?.let {
            storeScene(it)
        }
    }

    /**
     * Falls back to the localized untitled-scene string when the factory has no non-blank name for
     * the id.
     */
    fun getDefaultSceneName(sceneId: String): String =
        predefinedLSScenesFactory.getDefaultSceneName(sceneId).run {
            if (isNotBlank()) this else getNamingTemplate()
        }

    private fun getNamingTemplate(): String =
        UiText.StringResource(R.string.untitled_scene).asString(appContext)

    suspend fun removeScene(serialNumber: String, sceneId: String) {
        sceneDao.remove(serialNumber, sceneId)
    }

    /**
     * Returns null for a serial that was never put.
     */
    fun getPowerOnSettings(serialNumber: String) = powerSettings[serialNumber]

    fun putPowerOnSettings(serialNumber: String, powerSettingsModel: PowerSettingsModel) {
        powerSettings[serialNumber] = powerSettingsModel
    }

    /**
     * Returns null until a brightness has been put for this serial.
     */
    fun getWifiBrightness(serialNumber: String) = wifiBrightness[serialNumber]

    fun putWifiBrightness(serialNumber: String, brightness: Int) {
        wifiBrightness[serialNumber] = brightness
    }

    /**
     * A null deviceName switches every control; otherwise only controls whose display name
     * matches.
     */
    suspend fun turnOnOffAccessory(deviceName: String? = null, isTurnOn: Boolean) {
        val controls = kotlin.runCatching {
            getControls()
        }.onFailure {
            it.printStackTrace()
            Timber.e("Can't get controls. $it")
        }.getOrNull() ?: return
        updateLightState(
            controls = controls,
            deviceName = deviceName,
            turnOn = isTurnOn
        )

    }

    private suspend fun updateLightState(
        controls: List<ControlModel>, deviceName: String?, turnOn: Boolean
    ) {
        controls.filter {
            // The name match ignores case, and every matching control is switched, not just the
            // first.
            deviceName == null || it.accessoryModel.getDisplayName()
                .equals(deviceName, ignoreCase = true)
        }.forEach {
            // This also caches a client for the address if none was cached yet.
            val accessory = getAccessory(it.accessoryModel.address)
            // Controls whose accessory is not a LightAccessory are skipped silently.
            if (accessory is LightAccessory) {
                val lightWithNewState = it.light.copy(on = turnOn)
                // Each failure is caught per control, so one unreachable device does not stop the
                // others; the lights returned by the device are stored through insertLight, which
                // may also update scenes.
                kotlin.runCatching {
                    accessory.putLights(
                        it.accessoryModel.serialNumber,
                        lightWithNewState
                    )
                }.onFailure {
                    it.printStackTrace()
                    Timber.e("Can't change light to isEnabled: $turnOn. Error: $it")
                }.getOrNull()?.forEach { light ->
                    insertLight(light)
                }
            }
        }
    }

    /**
     * Uses a freshly built client rather than the cached accessory wrapper.
     */
    suspend fun getBLEPairingStatus(address: String) = getClientApi(address).getBLEPairingStatus()

    suspend fun putBlePairing(address: String, pairing: Boolean) =
        getClientApi(address).putBLEPairing(
            BLEPairingData(
                blePairingData = BLEPairing(pairing = if (pairing) 1 else 0)
            )
        )


    suspend fun getLightSettings(address: String) =
        getClientApi(address).getLightSettingsKt()

    suspend fun putLightSettings(address: String, lightsSettingsData: LightsSettingsData) =
        getClientApi(address).putLightSettingsKt(lightsSettingsData)

    suspend fun updateWifiBrightnessBrightness(accessoryModel: AccessoryModel) {
        kotlin.runCatching {
            getLightSettings(accessoryModel.address).apply {
                // Only a successful response with a non-null brightness updates the map; otherwise
                // the previous value stays.
                if (isSuccessful) {
                    body()?.ledIndicator?.wifiLed?.brightness?.let { wifiBrightness ->
                        putWifiBrightness(accessoryModel.serialNumber, wifiBrightness)
                    }
                }
            }
        }.onFailure {
            // Network or parsing failures are logged at debug level and not rethrown.
            Timber.d(it)
        }
    }

    /**
     * Builds a new OkHttp client and Retrofit instance on every call, with the same logging and
     * timeouts as getAccessory, and caches nothing.
     */
    private fun getClientApi(address: String): ClientApi {
        val logging = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY
        }
        val httpClient = OkHttpClient.Builder().apply {
            addInterceptor(logging)
            writeTimeout(HTTP_CLIENT_RW_TIMEOUT, TimeUnit.MILLISECONDS)
            readTimeout(HTTP_CLIENT_RW_TIMEOUT, TimeUnit.MILLISECONDS)
            connectTimeout(HTTP_CLIENT_CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
        }
        return Retrofit.Builder()
            .baseUrl(address)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient.build())
            .build().create(ClientApi::class.java)
    }

}
