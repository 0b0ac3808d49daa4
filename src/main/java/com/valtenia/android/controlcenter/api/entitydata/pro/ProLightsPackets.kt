/*
 * Builds the three outgoing pro-light payloads. The scene packet goes out as an octet-stream
 * OkHttp body holding the deflated JSON. The brightness and on/off packets are returned as plain
 * ProLightsData objects.
 */
package com.valtenia.android.controlcenter.api.entitydata.pro

import com.valtenia.android.controlcenter.core.database.entity.Light
import com.valtenia.android.controlcenter.core.database.entity.pro.asMetaDataEntity
import com.valtenia.android.controlcenter.extention.toSceneMetaData
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

fun Light.asProLightsScenePacket(): RequestBody {
  val data = toProLightsData().deflate()
  val contentType = "application/octet-stream".toMediaTypeOrNull()
  // The body spans the whole array, from offset 0 for data.size bytes.
  return data.toRequestBody(contentType, 0, data.size)
}

/**
 * Only the id and brightness are set; every other ProLightData field keeps its default.
 */
fun Light.asProLightsBrightnessPacket(): ProLightsData =
  ProLightsData(
    numberOfLights = 1,
    lights = listOf(
      ProLightData(
        id = sceneLight?.id,
        brightness = brightness
      )
    )
  )

/**
 * The count is set to null here, while the brightness packet sets it to 1.
 */
fun Light.asProLightsOnOffPacket(): ProLightsData =
  ProLightsData(
    numberOfLights = null,
    lights = listOf(
      ProLightData(
        id = sceneLight?.id,
        brightness = brightness,
        metaData = sceneLight?.proSceneData?.metaData?.asMetaDataEntity()?.toSceneMetaData(),
        name = sceneLight?.name,
        on = if (on) 1 else 0

      )
    )
  )
