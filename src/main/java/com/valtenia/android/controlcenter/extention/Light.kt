/*
 * Maps stored Light entities to SceneEntity and to the API payloads LightData and LightsData.
 * asLightData copies the plain fields and, when a sceneLight exists, its scene fields, rounding
 * each element's HSB values. asLightsData wraps that one entry in a LightsData.
 */
package com.valtenia.android.controlcenter.extention

import com.valtenia.android.controlcenter.api.entitydata.LightData
import com.valtenia.android.controlcenter.api.entitydata.LightsData
import com.valtenia.android.controlcenter.api.entitydata.SceneElement
import com.valtenia.android.controlcenter.core.database.entity.Light
import com.valtenia.android.controlcenter.core.database.entity.LightType
import com.valtenia.android.controlcenter.core.database.entity.SceneElementEntity
import com.valtenia.android.controlcenter.core.database.entity.SceneEntity
import com.valtenia.android.controlcenter.core.database.entity.SceneType

import kotlin.math.roundToInt

/**
 * Needs a non-null sceneLight and a scene light type; otherwise it throws.
 */
fun Light.asSceneEntity() =
    SceneEntity(
        serialNumber = accessorySN,
        sceneId = sceneLight!!.id,
        type = type.asSceneType(),
        name = sceneLight.name,
        numberOfSceneElements = sceneLight.numberOfSceneElements,
        sceneElementList = sceneLight.sceneElementList,
        proSceneData = sceneLight.proSceneData
    )

fun LightType.asSceneType() =
    when (this) {
        // Only the two scene light types map; any other type throws IllegalStateException via
        // error.
        LightType.ProSceneType -> SceneType.ProScene
        LightType.SceneType -> SceneType.Scene
        else -> error("Wrong type")
    }

fun Light.asLightData(): LightData =
    LightData(
        on = if (this.on) 1 else 0,
        hue = this.hue,
        saturation = this.saturation,
        brightness = this.brightness,
        duration = this.duration,
        temperature = this.temperature,
        id = this.sceneLight?.id,
        name = this.sceneLight?.name,
        numberOfSceneElements = this.sceneLight?.numberOfSceneElements,
        sceneElements = this.sceneLight?.sceneElementList?.map { it.toSceneElement() }
    )

private fun SceneElementEntity.toSceneElement() =
    SceneElement(
        hue = hue.roundToInt().toFloat(),
        saturation = saturation.roundToInt().toFloat(),
        brightness = brightness.roundToInt().toFloat(),
        duration = duration,
        transition = transition
    )

fun Light.asLightsData() =
    listOf(asLightData())
        .let {
            // numberOfLights is always 1, because the list holds exactly one LightData.
            LightsData(
                numberOfLights = it.size,
                lights = it
            )
        }
