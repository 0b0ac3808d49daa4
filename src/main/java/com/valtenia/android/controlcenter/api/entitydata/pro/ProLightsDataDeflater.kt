/*
 * Turns a light into a ProLightsData payload, serializes that payload to JSON with Gson, and
 * zlib-compresses the UTF-8 bytes with java.util.zip.Deflater. Each scene set's raw RGB bytes are
 * Base64-encoded so they survive as JSON strings.
 */
package com.valtenia.android.controlcenter.api.entitydata.pro

import android.util.Base64
import com.valtenia.android.controlcenter.core.database.entity.Light
import com.valtenia.android.controlcenter.core.database.entity.pro.asGeneratedProScene
import com.valtenia.android.controlcenter.core.database.entity.pro.asMetaDataEntity
import com.valtenia.android.controlcenter.extention.toSceneMetaData
import com.valtenia.android.controlcenter.feature.proscenes.generated.GeneratedProSceneSetData
import com.valtenia.android.controlcenter.feature.proscenes.generated.toSceneSetDataList
import com.google.gson.Gson
import java.nio.charset.Charset
import java.util.zip.Deflater

fun ProLightsData.deflate(): ByteArray {
  val deflateData = Gson().toJson(this)

  return deflateData.deflate()
}

/**
 * A light yields one entry only when its scene light has a built pro scene; otherwise the count is
 * 0 and the list is null.
 */
fun Light.toProLightsData(): ProLightsData {
  val builtScene = sceneLight?.proSceneData?.builtScene?.asGeneratedProScene()
  if (builtScene != null) {
    val sceneSetsData = builtScene.toSceneSetDataList()

    return ProLightsData(
      numberOfLights = 1,
      lights = listOf(toProLightData(sceneSetsData))
    )
  }

  return ProLightsData(
    numberOfLights = 0,
    lights = null
  )
}

private fun Light.toProLightData(sceneSets: List<GeneratedProSceneSetData>) =
  ProLightData(
    id = sceneLight?.id,
    name = sceneLight?.name,
    on = if (on) 1 else 0,
    brightness = brightness,
    sceneSets = sceneSets.toDeflatedProSceneSetData(),
    metaData = sceneLight?.proSceneData?.metaData?.asMetaDataEntity()?.toSceneMetaData()
  )

/**
 * NO_WRAP keeps each Base64 string free of line breaks inside the JSON.
 */
private fun List<GeneratedProSceneSetData>.toDeflatedProSceneSetData(): List<DeflatedProSceneSetData> =
  map {
    DeflatedProSceneSetData(
      rgbRaw = Base64.encodeToString(it.rgb, Base64.NO_WRAP),
      duration = it.duration
    )
  }

/**
 * Each Deflater holds native resources, so end() runs in finally even when deflate throws.
 */
private fun String.deflate(): ByteArray {
  val input = toByteArray(Charset.forName("UTF-8"))

  // The buffer is fixed at four times the input length, and a single deflate() call fills it.
  val output = ByteArray(input.size * 4)
  val deflater = Deflater().apply {
    setInput(input)
    finish()
  }

  try {
    // deflate() returns how many bytes it wrote, so only that prefix is copied out.
    return output.copyOfRange(0, deflater.deflate(output))
  } finally {
    deflater.end()
  }
}
