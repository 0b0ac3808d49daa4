/*
 * Declares the light's HTTP calls for Retrofit, and each one returns the whole Response so callers
 * check the status code and body themselves. Several paths are declared twice, once returning an
 * RxJava Observable and once as a suspend function with a Kt suffix, sharing path and body type.
 * Bodies are entitydata objects serialized by the converter Retrofit was built with, except where
 * a raw RequestBody is taken.
 */
package com.valtenia.android.controlcenter.api

import com.valtenia.android.controlcenter.api.entitydata.AccessoryData
import com.valtenia.android.controlcenter.api.entitydata.BLEPairingData
import com.valtenia.android.controlcenter.api.entitydata.BLEPairingStatusData
import com.valtenia.android.controlcenter.api.entitydata.BatteryInfoData
import com.valtenia.android.controlcenter.api.entitydata.DisplayNameData
import com.valtenia.android.controlcenter.api.entitydata.LightsData
import com.valtenia.android.controlcenter.api.entitydata.LightsSettingsData
import com.valtenia.android.controlcenter.api.entitydata.SizeData
import com.valtenia.android.controlcenter.api.entitydata.pro.ProLightsData
import com.valtenia.android.controlcenter.utils.MethodConstants.Headers
import com.valtenia.android.controlcenter.utils.MethodConstants.Keys
import com.valtenia.android.controlcenter.utils.MethodConstants.Methods
import io.reactivex.Observable
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * The light's HTTP API, one method per call site. Paths are relative to the accessory's base URL.
 */
interface ClientApi {

    @GET(Methods.GET_ACCESSORY_INFO)
    fun getAccessoryInfo(): Observable<Response<AccessoryData>>

    @GET(Methods.GET_ACCESSORY_INFO)
    suspend fun getAccessoryInfoKt(): Response<AccessoryData>

    /**
     * Uses the same path as getAccessoryInfo, but as a PUT carrying only a display name;
     * Response<Unit> discards any reply body.
     */
    @PUT(Methods.GET_ACCESSORY_INFO)
    suspend fun putAccessoryInfo(@Body displayNameData: DisplayNameData): Response<Unit>

    /**
     * Void here and Unit in postIdentifyKt both leave the reply body unread.
     */
    @POST(Methods.POST_IDENTIFY)
    fun postIdentify(): Observable<Response<Void>>

    @POST(Methods.POST_IDENTIFY)
    suspend fun postIdentifyKt(): Response<Unit>

    /**
     * With a raw RequestBody the caller chooses both the bytes and the media type, and the reply
     * comes back as an unparsed ResponseBody.
     */
    @PUT(Methods.PUT_WIFI_INFO)
    fun putWifiInfo(@Body body: RequestBody): Observable<Response<ResponseBody>>

    @GET(Methods.METHOD_LIGHTS)
    suspend fun getLights(): Response<LightsData>

    /**
     * Three putLights overloads share one path and differ only by body type, so the argument's
     * static type picks the request shape; every one parses the reply as LightsData.
     */
    @PUT(Methods.METHOD_LIGHTS)
    suspend fun putLights(@Body lightsData: LightsData): Response<LightsData>

    @PUT(Methods.METHOD_LIGHTS)
    suspend fun putLights(@Body proLightsData: ProLightsData): Response<LightsData>

    /**
     * The header declares the body as deflate-compressed, and Retrofit does not compress it, so
     * the caller must pass bytes that are already deflated.
     */
    @retrofit2.http.Headers(Headers.CONTENT_ENCODING_DEFLATE)
    @PUT(Methods.METHOD_LIGHTS)
    suspend fun putLights(@Body deflatedScene: RequestBody): Response<LightsData>

    @GET(Methods.METHOD_LIGHTS_SETTINGS)
    fun getLightSettings(): Observable<Response<LightsSettingsData>>

    @GET(Methods.METHOD_LIGHTS_SETTINGS)
    suspend fun getLightSettingsKt(): Response<LightsSettingsData>

    @PUT(Methods.METHOD_LIGHTS_SETTINGS)
    fun putLightSettings(@Body lightsSettingsData: LightsSettingsData): Observable<Response<Void>>

    @PUT(Methods.METHOD_LIGHTS_SETTINGS)
    suspend fun putLightSettingsKt(@Body lightsSettingsData: LightsSettingsData): Response<Unit>

    @GET(Methods.GET_BATTERY_INFO)
    fun getBatteryInfo(): Observable<Response<BatteryInfoData>>

    @GET(Methods.GET_BATTERY_INFO)
    suspend fun getBatteryInfoKt(): Response<BatteryInfoData>

    @GET(Methods.METHOD_BLE_PAIRING)
    suspend fun getBLEPairingStatus(): Response<BLEPairingStatusData>

    @PUT(Methods.METHOD_BLE_PAIRING)
    suspend fun putBLEPairing(@Body blePairingData: BLEPairingData): Response<Unit>

    @PUT(Methods.PUT_FIRMWARE_PREPARE)
    suspend fun putFirmwarePrepare(@Body sizeData: SizeData): Response<Unit>

    /**
     * offset goes into the query string under Keys.OFFSET, while the chunk bytes form the body.
     */
    @PUT(Methods.PUT_FIRMWARE_UPLOAD)
    suspend fun putFirmwareUpload(@Query(Keys.OFFSET) offset: Int, @Body data: RequestBody): Response<Unit>

    @POST(Methods.POST_FIRMWARE_EXECUTE)
    suspend fun postFirmwareExecuteKt(): Response<Unit>
}
