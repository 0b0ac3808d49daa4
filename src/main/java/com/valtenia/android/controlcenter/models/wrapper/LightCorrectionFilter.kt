/*
 * Adjusts a Light before use when it belongs to a light-strip-pro device, and returns every other
 * light unchanged. A TB-type light is turned into an HSB light. Any other type keeps its type, but
 * its scene's pro-scene data is rebuilt from a ProScenesProvider template, with option defaults
 * refilled from the stored metadata. Both branches raise a brightness of zero or below to 1f.
 * Rebuilding yields null whenever the scene light, the metadata or the template is missing, and
 * the light then keeps its existing pro-scene data.
 */
package com.valtenia.android.controlcenter.models.wrapper

import com.valtenia.android.controlcenter.core.database.entity.Light
import com.valtenia.android.controlcenter.core.database.entity.LightType
import com.valtenia.android.controlcenter.core.database.entity.pro.MetaDataEntity
import com.valtenia.android.controlcenter.core.database.entity.pro.ProSceneDataEntity
import com.valtenia.android.controlcenter.core.database.entity.pro.asJson
import com.valtenia.android.controlcenter.core.database.entity.pro.asMetaDataEntity
import com.valtenia.android.controlcenter.feature.proscenes.options.ProSceneOption
import com.valtenia.android.controlcenter.feature.proscenes.scenes.ProScenesProvider
import com.valtenia.android.controlcenter.models.scene.devices.PredefinedColors
import javax.inject.Inject

class LightCorrectionFilter @Inject constructor(
    private val proScenesProvider: ProScenesProvider
) {

    /**
     * Only the flag decides whether any correction runs; the light's own fields are not checked
     * here.
     */
    suspend fun correct(isLightStripPro: Boolean, light: Light): Light {
        return if (isLightStripPro) {
            correctLSPInitialSettings(light)
        } else {
            light
        }
    }

    private suspend fun correctLSPInitialSettings(light: Light): Light {
        // Temperature is cleared because the light leaves TB mode. The default blue's saturation
        // is multiplied by 100, while a stored saturation is copied unchanged. Brightness 0
        // becomes 1f, and 40 stays 40.
        return if (light.type == LightType.TBType) {
            light.copy(
                type = LightType.HSBType,
                temperature = null,
                hue = light.hue?.toFloat() ?: PredefinedColors.defaultBlueColorHSV[0],
                saturation = light.saturation?.toFloat() ?: PredefinedColors.defaultBlueColorHSV[1] * 100,
                brightness = light.brightness.takeIf { it > 0 } ?: 1f
            )
        } else {
            // A null result keeps the current proSceneData. A light without a sceneLight keeps
            // sceneLight null.
            val proSceneData = createProSceneData(light)
            light.copy(
                brightness = light.brightness.takeIf { it > 0 } ?: 1f,
                sceneLight = light.sceneLight?.copy(
                    proSceneData = proSceneData ?: light.sceneLight.proSceneData
                )
            )
        }
    }

    private suspend fun createProSceneData(light: Light): ProSceneDataEntity? {
        val sceneLight = light.sceneLight
        if (sceneLight == null) {
            return null
        }
        // Metadata is parsed from the stored metaData; without it there is nothing to refill a
        // template from.
        val metadata = sceneLight.proSceneData?.metaData?.asMetaDataEntity()
        if (metadata == null) {
            return null
        }
        // The template is chosen by the scene type recorded in the metadata and is bound to this
        // scene light's id and name.
        val template = proScenesProvider.createByTemplate(
            type = metadata.scene,
            deviceId = sceneLight.id,
            name = sceneLight.name
        )
        // The template's options are refilled from the stored metadata and written back as
        // proScene. The other proSceneData fields are kept.
        return if (template != null) {
            template.copy(
                options = template.options.map { it.updateProSceneOption(metadata) }
            ).asJson().let { proScene ->
                sceneLight.proSceneData?.copy(proScene = proScene)
            }
        } else {
            null
        }
    }

    /**
     * A metadata field that is null keeps the template default. Options are matched by name, so an
     * unlisted name, or any hint option, passes through unchanged.
     */
    private fun ProSceneOption.updateProSceneOption(metadata: MetaDataEntity): ProSceneOption {
        return when (this) {
            is ProSceneOption.ProSceneColorListOption -> {
                copy(default = metadata.colors ?: default)
            }
            is ProSceneOption.ProSceneColorOption -> {
                when (name) {
                    "background" -> copy(default = metadata.background ?: default)
                    "foreground" -> copy(default = metadata.foreground ?: default)
                    else -> this
                }
            }
            is ProSceneOption.ProSceneEnumOption -> {
                when (name) {
                    "transition_type" -> copy(default = metadata.transitionType ?: default)
                    "transition_speed" -> copy(default = metadata.transitionSpeed ?: default)
                    "direction" -> copy(default = metadata.direction ?: default)
                    "speed" -> copy(default = metadata.speed ?: default)

                    else -> this
                }
            }
            is ProSceneOption.ProSceneHintOption -> {
                this
            }
            is ProSceneOption.ProSceneIntegerOption -> {
                when (name) {
                    "duration" -> copy(default = metadata.duration ?: default)
                    "numStars" -> copy(default = metadata.numStars ?: default)

                    else -> this
                }
            }
        }
    }
}
