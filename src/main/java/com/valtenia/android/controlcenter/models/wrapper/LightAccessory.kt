/*
 * Wraps the accessory's HTTP client API to read and change one lighting accessory: its info,
 * lights, power settings, battery, display name, Wi-Fi configuration and firmware. Most reads and
 * writes come in two forms: an RxJava Observable/Completable method and a suspend method whose
 * name ends in Kt. Responses are turned into app models by extension converters, and lights read
 * from the device go through the correction filter. A single coroutine Mutex is shared by
 * getAccessoryInfoKt, getLights and putLights, so those requests never overlap. Firmware update is
 * split into prepare, block upload and execute calls, which the caller makes one after another.
 */
package com.valtenia.android.controlcenter.models.wrapper

import android.content.Context
import com.valtenia.android.controlcenter.api.ClientApi
import com.valtenia.android.controlcenter.api.entitydata.DisplayNameData
import com.valtenia.android.controlcenter.api.entitydata.ErrorsData
import com.valtenia.android.controlcenter.api.entitydata.FirmwareHeaderData
import com.valtenia.android.controlcenter.api.entitydata.LightsData
import com.valtenia.android.controlcenter.api.entitydata.SizeData
import com.valtenia.android.controlcenter.api.entitydata.asAccessoryModel
import com.valtenia.android.controlcenter.api.entitydata.asBatteryInfoModel
import com.valtenia.android.controlcenter.api.entitydata.asPowerSettingsModel
import com.valtenia.android.controlcenter.api.entitydata.pro.asProLightsBrightnessPacket
import com.valtenia.android.controlcenter.api.entitydata.pro.asProLightsOnOffPacket
import com.valtenia.android.controlcenter.api.entitydata.pro.asProLightsScenePacket
import com.valtenia.android.controlcenter.core.AccessoryManager
import com.valtenia.android.controlcenter.core.FirmwareManager
import com.valtenia.android.controlcenter.core.database.entity.AccessoryModel
import com.valtenia.android.controlcenter.core.database.entity.Light
import com.valtenia.android.controlcenter.core.database.entity.LightType
import com.valtenia.android.controlcenter.core.database.entity.PowerSettingsModel
import com.valtenia.android.controlcenter.core.database.entity.ReasonForChangeType
import com.valtenia.android.controlcenter.core.database.entity.asLightsSettingsData
import com.valtenia.android.controlcenter.core.database.entity.isProSceneSupport
import com.valtenia.android.controlcenter.extention.asLight
import com.valtenia.android.controlcenter.extention.asLightsData
import com.valtenia.android.controlcenter.getFirmwareFile
import com.valtenia.android.controlcenter.models.BatteryInfoModel
import com.valtenia.android.controlcenter.models.bluetooth.BluetoothInfoModel
import com.valtenia.android.controlcenter.observers.FwUploadObserver
import com.valtenia.android.controlcenter.observers.FwUploadProgress
import com.valtenia.android.controlcenter.utils.Logger
import com.valtenia.android.controlcenter.utils.WiFiConfigurationUtils
import com.google.gson.Gson
import com.google.gson.JsonParseException
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.ByteArrayOutputStream
import kotlin.math.min
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response
import timber.log.Timber

/**
 * Implements ILightAccessory over ClientApi. The firmware manager, app context, Wi-Fi encryption
 * utility, correction filter and accessory manager each serve only the methods that use them.
 */
class LightAccessory(
    private val clientApi: ClientApi,
    private val firmwareManager: FirmwareManager,
    private val logger: Logger,
    private val appContext: Context,
    private val wiFiConfigurationUtils: WiFiConfigurationUtils,
    private val correctionFilter: LightCorrectionFilter,
    private val accessoryManager: AccessoryManager
) : ILightAccessory {

    override fun getAccessoryInfo(): Observable<AccessoryModel> {
        logger.writeRequests("begin getting accessory info")

        return clientApi.getAccessoryInfo()
            .flatMap {
                Observable.fromCallable {
                    val baseUrl = it.raw().request.url.host + ":" + it.raw().request.url.port
                    val baseUrlWithPort = "http://$baseUrl"
                    it.run {
                        val accessoryModel = body()!!.asAccessoryModel(baseUrlWithPort)
                        Timber.d("r-Accessory: IP $baseUrlWithPort")
                        logger.writeRequests("end getting accessory info = $baseUrlWithPort")
                        accessoryModel
                    }
                }
            }
    }

    /**
     * Kotlin's Mutex is not reentrant, so a locked method must not call another locked method such
     * as getAccessoryInfoKt from inside its block, or it suspends forever.
     */
    private val deviceMutex = Mutex()
    /**
     * Does the same as getAccessoryInfo but under the device lock. An empty body throws straight
     * to the caller.
     */
    override suspend fun getAccessoryInfoKt(): AccessoryModel {
        return deviceMutex.withLock {
            logger.writeRequests("begin getting accessory info")

            val it = clientApi.getAccessoryInfoKt()
            val baseUrl = it.raw().request.url.host + ":" + it.raw().request.url.port
            val baseUrlWithPort = "http://$baseUrl"

            val accessoryModel = it.body()!!.asAccessoryModel(baseUrlWithPort)
            Timber.d("r-Accessory: IP $baseUrlWithPort")
            logger.writeRequests("end getting accessory info = $baseUrlWithPort")
            accessoryModel
        }
    }

    /**
     * Only a thrown exception makes the result a failure. The HTTP status of the response is not
     * inspected.
     */
    override suspend fun putAccessoryInfo(displayName: String): Result<Unit> {
        logger.writeRequests("begin putting accessory info")
        val result = kotlin.runCatching {
            clientApi.putAccessoryInfo(DisplayNameData(displayName))
        }
        result.onFailure {
            logger.writeRequests("PUT accessory info error = ${it.message}")
        }
        return if (result.isSuccess)
            Result.success(Unit)
        else
            Result.failure(result.exceptionOrNull() ?: Exception("Cannot put accessory info"))
    }

    /**
     * Returns the raw Rx response without checking its status.
     */
    override fun postIdentify(): Observable<Response<Void>> {
        logger.writeRequests("send POST identify accessory")
        return clientApi.postIdentify()
    }

    override suspend fun postIdentifyKt() {
        logger.writeRequests("send POST identify accessory")
        clientApi.postIdentifyKt()
    }

    /**
     * Encrypts the Wi-Fi settings on the IO scheduler and sends the bytes as an octet-stream body.
     * It completes on the main thread on success and otherwise errors with a message taken from
     * the server.
     */
    override fun putWifiInfo(
        passphrase: String,
        ssid: String,
        securityType: Int,
        firmwareBuildNumber: Int, boardType: Int
    ): Completable {
        logger.writeRequests("Begin Send PUT wifi info to accessory")

        return Observable.fromCallable {
            // A null result from encryption becomes an IllegalArgumentException, so the chain ends
            // in onError before any request is sent.
            wiFiConfigurationUtils.encryptWiFiConfiguration(
                passphrase,
                ssid, securityType, firmwareBuildNumber, boardType
            ) ?: throw java.lang.IllegalArgumentException()
        }.doOnError {
            // Only logs. The error still reaches the subscriber of the returned Completable.
            logger.writeRequests("PUT wifi info error = ${it.message}")
            Completable.error(Throwable(it))
        }.subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io()).flatMap {
                logger.writeRequests("PUT wifi info get bytes")
                // Sends the encrypted bytes with their exact length as Content-Length.
                clientApi.putWifiInfo(object : RequestBody() {
                    override fun contentType(): MediaType? {
                        return "application/octet-stream".toMediaTypeOrNull()
                    }

                    override fun contentLength(): Long {
                        return it.size.toLong()
                    }

                    override fun writeTo(sink: BufferedSink) {
                        sink.write(it)
                    }
                })
            }
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapCompletable {
                if (it.isSuccessful) {
                    logger.writeRequests("End PUT wifi info success")
                    Completable.complete()
                } else {
                    // Prefers the "error" field of a JSON error body. A body that is not JSON, or
                    // has no such field, throws JSONException, and the HTTP status message is used
                    // instead.
                    var message: String? = null
                    val errorBody = it.errorBody()?.string()
                    try {
                        val tester = JSONObject(errorBody)
                        message = tester.getString("error")
                    } catch (e: JSONException) {
                        // falls back to the HTTP status message below
                    }
                    if (message == null) {
                        message = it.message()
                    }
                    logger.writeRequests("End PUT wifi info message = $message")
                    Completable.error(Throwable(message))
                }

            }
    }

    /**
     * Runs under the device lock. Every light gets the serial number and passes through the
     * correction filter. When the accessory supports pro scenes, each light whose scene id matches
     * a stored scene takes that scene's elements and pro data and becomes ProSceneType.
     */
    override suspend fun getLights(accessoryModel: AccessoryModel): List<Light> {
        deviceMutex.withLock {
            logger.writeRequests("Begin getting lights serial number = ${accessoryModel.serialNumber}")

            // This return sits inside the inline withLock lambda, so it returns from getLights and
            // the lock is released on the way out.
            return clientApi.getLights().let {
                val lights = mutableListOf<Light>()
                (it.body() as LightsData?)?.lights.orEmpty().forEach { light ->
                    lights.add(light.asLight(accessoryModel.serialNumber).correctLight(accessoryModel.isProSceneSupport()))
                    logger.writeRequests("Have light = ${lights.last()}")
                }
                logger.writeRequests("End getting all lights serial number ${accessoryModel.serialNumber}")

                if (accessoryModel.isProSceneSupport()) {
                    val scenesElements = accessoryManager.getScenes(accessoryModel.serialNumber)
                    // Builds a new list. Lights that match no stored scene keep their original
                    // type and scene.
                    lights.map {
                        // lights without a stored scene are left unchanged
                        val scene = scenesElements.find { sceneElement ->
                            sceneElement.sceneId == it.sceneLight?.id
                        }
                        if (scene != null) {
                            it.copy(
                                sceneLight = it.sceneLight?.copy(
                                    numberOfSceneElements = scene.numberOfSceneElements,
                                    sceneElementList = scene.sceneElementList,
                                    proSceneData = scene.proSceneData
                                ), type = LightType.ProSceneType
                            )
                        } else {
                            it
                        }
                    }
                } else {
                    lights
                }
            }
        }
    }

    /**
     * Sends the change and converts the lights the device returns. Unlike getLights, these lights
     * skip the correction filter.
     */
    override suspend fun putLights(serialNumber: String, light: Light): List<Light> {
        deviceMutex.withLock {
            logger.writeRequests("Begin PUT lights serial number = $serialNumber")
            val lights = mutableListOf<Light>()
            putLights(light).let {
                it.body()?.lights.orEmpty().forEach { light ->
                    lights.add(light.asLight(serialNumber))
                    logger.writeRequests("PUT have light = ${lights.last()}")
                }
            }
            logger.writeRequests("End PUT lights serial number = $serialNumber")
            // For a pro scene change, every returned light takes the element count and element
            // list from the light that was sent, defaulting to 0 and an empty list. It also takes
            // that light's type. Pro scene data is not copied here.
            return when (light.type) {
                LightType.ProSceneType -> {
                    lights.map {
                        it.copy(
                            sceneLight = it.sceneLight?.copy(
                                numberOfSceneElements = light.sceneLight?.numberOfSceneElements ?: 0,
                                sceneElementList = light.sceneLight?.sceneElementList ?: emptyList()
                            ),
                            type = light.type
                        )
                    }
                }
                else -> lights
            }
        }
    }

    /**
     * Passes the pro-scene support flag to the filter along with the light.
     */
    private suspend fun Light.correctLight(isLightStripPro: Boolean) = correctionFilter.correct(isLightStripPro, this)

    /**
     * Chooses the request body from the light's type. Every non-pro type uses the common
     * LightsData conversion.
     */
    private suspend fun putLights(light: Light) = when (light.type) {
        LightType.ProSceneType -> putProSceneLights(light)
        LightType.SceneType, LightType.HSBType, LightType.TBType -> clientApi.putLights(light.asLightsData())
    }

    /**
     * Sends a pro light change as the smallest packet for its reason: brightness only, on/off
     * only, or the full scene for any other reason.
     */
    private suspend fun putProSceneLights(light: Light): Response<LightsData> = when (light.reasonForChange) {
        ReasonForChangeType.BRIGHTNESS -> clientApi.putLights(light.asProLightsBrightnessPacket())
        ReasonForChangeType.ON_OFF -> clientApi.putLights(light.asProLightsOnOffPacket())
        else -> clientApi.putLights(light.asProLightsScenePacket())
    }

    /**
     * An empty settings body throws inside fromCallable and becomes the stream's error.
     */
    override fun getLightSettings(serialNumber: String): Observable<PowerSettingsModel> {

        return clientApi.getLightSettings()
            .flatMap {
                Observable.fromCallable {
                    it.run {
                        val result = body()!!.asPowerSettingsModel(serialNumber)
                        Timber.d(result.toString())
                        result
                    }
                }
            }
    }

    /**
     * Does the same as getLightSettings, but an empty body throws to the caller.
     */
    override suspend fun getLightSettingsKt(serialNumber: String): PowerSettingsModel {
        return clientApi.getLightSettingsKt().let {
            val result = it.body()!!.asPowerSettingsModel(serialNumber)
            Timber.d(result.toString())
            result
        }
    }

    /**
     * Any 2xx status completes. Other statuses error with the HTTP status message.
     */
    override fun putLightSettings(serialNumber: String, lightSettings: PowerSettingsModel): Completable {
        Timber.d("put = $lightSettings")
        return clientApi.putLightSettings(lightSettings.asLightsSettingsData()).flatMapCompletable {
            if (it.isSuccessful) {
                Completable.complete()
            } else {
                Completable.error(Throwable(it.message()))
            }
        }
    }

    /**
     * Only status 200 counts as success, so another 2xx status such as 204 returns a failure. The
     * failure text carries the error body, not the status code.
     */
    override suspend fun putLightSettingsKt(
        serialNumber: String,
        lightSettings: PowerSettingsModel
    ): Result<Unit> {
        Timber.d("put = $lightSettings")
        val response = clientApi.putLightSettingsKt(lightSettings.asLightsSettingsData())
        val code = response.code()
        return when (code) {
            200 -> kotlin.Result.success(Unit)
            else -> kotlin.Result.failure(IllegalStateException("putLightSettingsKt error, code ${response.errorBody()?.string()}"))
        }
    }

    /**
     * Announces the firmware size to the device. It returns that size on status 200, and -1 when
     * no firmware stream exists or the device rejects the request. The size comes from
     * available(), and the stream is closed afterwards by use.
     */
    override suspend fun prepareFirmware(accessoryModel: AccessoryModel): Int {
        val stream = firmwareManager.getFirmwareFileStream(accessoryModel) ?: return -1
        return stream.use { inputStream ->
            val sizeData = SizeData(inputStream.available())
            clientApi.putFirmwarePrepare(sizeData).run {
                when (code()) {
                    200 -> sizeData.size ?: -1
                    else -> {
                        Timber.d("Can't prepare fw update. Error: ${errorBody()}")
                        -1
                    }
                }
            }
        }
    }

    /**
     * Reads the whole firmware into memory and then uploads it block by block. It returns
     * BrokenFwFile when there is no stream, UploadError at the first block not answered with 202,
     * and Success otherwise.
     */
    override suspend fun uploadFirmware(accessoryModel: AccessoryModel): FwUploadStatus {
        val stream = firmwareManager.getFirmwareFileStream(accessoryModel)
        if (stream == null) {
            Timber.e("Can't open FW file.")
            return FwUploadStatus.BrokenFwFile
        }

        return stream.use { inputStream ->
            val outputStream = ByteArrayOutputStream()
            val buffer = ByteArray(BLOCK_SIZE)
            // Copies until read returns -1, so a short read only adds another loop pass.
            var bytesRead = inputStream.read(buffer)
            while (bytesRead != -1) {
                outputStream.write(buffer, 0, bytesRead)
                bytesRead = inputStream.read(buffer)
            }

            val bytesArray = outputStream.toByteArray()
            // Blocks rounded up, so the remainder gets its own block. For 10000 bytes this gives
            // 3, and blocks 0, 1 and 2 go out at offsets 0, 4096 and 8192, the last one carrying
            // 1808 bytes. A size that is a multiple of the block size sends no empty block.
            val blocksCout = (bytesArray.size + BLOCK_SIZE - 1) / BLOCK_SIZE

            // the firmware is sent block by block, each at its byte offset
            for (block in 0 until blocksCout) {
                val offset = block * BLOCK_SIZE
                val to = min(offset + BLOCK_SIZE, bytesArray.size)
                val data = bytesArray.copyOfRange(offset, to)

                val response = clientApi.putFirmwareUpload(offset, object : RequestBody() {
                    override fun contentType(): MediaType? {
                        return "application/octet-stream".toMediaTypeOrNull()
                    }

                    override fun contentLength(): Long {
                        return data.size.toLong()
                    }

                    override fun writeTo(sink: BufferedSink) {
                        sink.write(data)
                    }
                })

                // Progress is posted before the status check, so on a failed block the last
                // progress reported counts that block's bytes as sent.
                FwUploadObserver.postProgress(FwUploadProgress(to, bytesArray.size))
                if (response.code() != 202) {
                    Timber.e("Can't upload FW error: ${response.body()}")
                    // Leaves only the use lambda, which closes the stream. The status becomes its
                    // value and so the method's result.
                    return@use FwUploadStatus.UploadError
                }
            }

            // Returns from uploadFirmware from inside the inline use block, and use still closes
            // the stream.
            return FwUploadStatus.Success
        }
    }

    /**
     * Only status 200 counts as the device accepting the execute request.
     */
    override suspend fun executeFirmwareKt(): Boolean {
        return clientApi.postFirmwareExecuteKt().run {
            if (code() == 200) {
                true
            } else {
                Timber.e("Fail to execute FW. Error: ${errorBody()}")
                false
            }
        }
    }

    /**
     * Starts from the error body, or from the status message if there is none. If the text parses
     * as ErrorsData, each error replaces the message, so with two errors only the second remains,
     * as "message Code = code" plus a newline. Text that does not parse stays as it is.
     */
    private fun getErrorMessageKt(response: Response<Unit>): String {
        var message = response.errorBody()?.string() ?: response.message()
        try {
            Gson().fromJson(message, ErrorsData::class.java).errors?.forEach {
                message = "${it.message} Code = ${it.code}\n"
            }
        } catch (ex: JsonParseException) {
            ex.printStackTrace()
        }
        return message
    }

    /**
     * Reads the header of the bundled firmware file into a 128-byte buffer with a single read
     * call. The byte count is not checked, so bytes the read does not fill stay zero before
     * parsing.
     */
    override suspend fun getAvailableFirmware(): FirmwareHeaderData {
        val inputStreamFw = appContext.getFirmwareFile()
        val headerBuffer = ByteArray(FW_HEADER_SIZE)
        val headerArray = inputStreamFw.use { fwStream ->
            fwStream.read(headerBuffer)
            headerBuffer
        }

        return FirmwareHeaderData.parse(headerArray)
    }

    /**
     * An empty battery body throws inside fromCallable and becomes the stream's error.
     */
    override fun getBatteryInfo(): Observable<BatteryInfoModel> {
        return clientApi.getBatteryInfo().flatMap {
            Observable.fromCallable {
                it.body()!!.asBatteryInfoModel()
            }
        }
    }

    /**
     * An empty body throws straight to the caller.
     */
    override suspend fun getBatteryInfoKt(): BatteryInfoModel {
        return clientApi.getBatteryInfoKt().body()!!.asBatteryInfoModel()
    }

    /**
     * Fetches the full accessory info, which takes the device lock, and returns only its Bluetooth
     * part.
     */
    override suspend fun getBluetoothInfo(): BluetoothInfoModel? {
        return getAccessoryInfoKt().btInfo
    }

    companion object {
        /**
         * Each firmware upload request carries at most this many bytes, and the block offsets are
         * multiples of it.
         */
        private const val BLOCK_SIZE = 4096
        /**
         * Number of bytes read from the firmware file for FirmwareHeaderData.parse.
         */
        private const val FW_HEADER_SIZE = 128
    }
}
