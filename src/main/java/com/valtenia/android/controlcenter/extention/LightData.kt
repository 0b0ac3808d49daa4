/*
 * Converts API LightData back into Light entities and maps pro-scene metadata in both directions.
 * The light type is inferred from which optional fields are present. getSceneLight then uses that
 * type to decide whether to build a SceneLight and which fields it must force to non-null.
 */
package com.valtenia.android.controlcenter.extention

import com.valtenia.android.controlcenter.api.entitydata.LightData
import com.valtenia.android.controlcenter.api.entitydata.SceneElement
import com.valtenia.android.controlcenter.api.entitydata.pro.MetaData
import com.valtenia.android.controlcenter.core.database.entity.Light
import com.valtenia.android.controlcenter.core.database.entity.LightType
import com.valtenia.android.controlcenter.core.database.entity.SceneElementEntity
import com.valtenia.android.controlcenter.core.database.entity.SceneLight
import com.valtenia.android.controlcenter.core.database.entity.pro.MetaDataEntity
import com.valtenia.android.controlcenter.core.database.entity.pro.ProSceneDataEntity
import com.valtenia.android.controlcenter.core.database.entity.pro.asJson

/**
 * on becomes true only when the API value is exactly 1; any other number means off.
 */
fun LightData.asLight(serialNumber: String): Light =
    Light(
        accessorySN = serialNumber,
        on = on == 1,
        hue = hue,
        saturation = saturation,
        brightness = brightness,
        duration = duration,
        temperature = temperature,
        sceneLight = getSceneLight(),
        type = getLightType()
    )

private fun LightData.getLightType() =
    when {
        // Order matters: an id with metaData is a pro scene even if an element count is also set.
        // Without an id, a null temperature means HSB and anything else means TB.
        id != null && metaData != null -> LightType.ProSceneType
        id != null && numberOfSceneElements != null -> LightType.SceneType
        temperature == null -> LightType.HSBType
        else -> LightType.TBType
    }

private fun LightData.getSceneLight(): SceneLight? =
    when (getLightType()) {
        LightType.HSBType,
        LightType.TBType -> null

        // Pro scenes tolerate a missing element count or element list, defaulting to 0 and empty,
        // but id and name must be present. proSceneData is built only when metaData.scene is
        // non-null, by serialising the converted metadata to JSON.
        LightType.ProSceneType ->
            SceneLight(
                id = id!!,
                name = name!!, numberOfSceneElements = numberOfSceneElements ?: 0,
                sceneElementList = sceneElements?.map { it.toSceneElementEntity() }.orEmpty(),
                proSceneData = metaData?.scene?.let { metaData.toSceneMetaDataEntity().asJson() }?.let { ProSceneDataEntity(it) }
            )

        // Plain scenes need id, name, element count and elements; any missing one throws
        // NullPointerException.
        LightType.SceneType ->
            SceneLight(
                id = id!!,
                name = name!!, numberOfSceneElements = numberOfSceneElements!!,
                sceneElementList = sceneElements!!.map { it.toSceneElementEntity() }
            )
    }

private fun SceneElement.toSceneElementEntity() = SceneElementEntity(hue, saturation, brightness, duration, transition)

/**
 * Arguments are passed in a different order than in toSceneMetaData's MetaData call, so keep each
 * positional list matched to its own constructor when editing.
 */
fun MetaData.toSceneMetaDataEntity() =
    MetaDataEntity(
        scene,
        color,
        background,
        foreground,
        colors,
        speed,
        direction,
        transitionSpeed = transitionSpeed,
        transitionType = transitionType,
        numStars = numStars,
        durationPerSet = durationPerSet
    )

fun MetaDataEntity.toSceneMetaData() =
    MetaData(
        scene,
        speed,
        direction,
        color,
        background,
        foreground,
        colors,
        transitionSpeed,
        transitionType,
        numStars,
        durationPerSet
    )
