/*
 * Collects the analytics attributes for one light accessory into a flat value object. The nested
 * Builder holds an optional accessory model and an optional light model, and build() maps both
 * into MPCustomAttributes. Any missing source value becomes 0, false or an empty string, so every
 * field is non-null. Manufacturer and origin always keep their constant defaults because build()
 * never passes them.
 */
package com.valtenia.android.controlcenter.shared.mparticle.customevent

import com.valtenia.android.controlcenter.shared.mparticle.MParticleAccessoryModel
import com.valtenia.android.controlcenter.shared.mparticle.MParticleLightModel

private const val DEFAULT_MANUFACTURER = "Elgato"
private const val DEFAULT_ORIGIN = "ui"

/**
 * Carries both device data and light-state data; MPCustomEvent picks the subset each event type
 * reports.
 */
data class MPCustomAttributes(
    val manufacturer: String = DEFAULT_MANUFACTURER,
    val model: String,
    val productId: Int,
    val productUUID: String,
    val origin: String = DEFAULT_ORIGIN,
    val on: Boolean,
    val brightness: Int,
    val temperature: Int,
    val hue: Int,
    val saturation: Int,
    val scene_name: String,
    val numSceneElements: Int,
    val firmwareVersion: String,
    val firmwareBuildNumber: Int,
    val wifiFrequency: Int,
    val wifiRssi: Int
) {

    class Builder {

        /**
         * The setters are private, so the fluent light() and accessory() calls are the only way to
         * fill these. They can be called in any order or repeatedly, and the last value wins.
         */
        var accessory: MParticleAccessoryModel? = null
            private set

        var light: MParticleLightModel? = null
            private set

        fun light(light: MParticleLightModel?) = apply { this.light = light }

        fun accessory(accessory: MParticleAccessoryModel?) = apply {
            this.accessory = accessory
        }

        /**
         * Works with nothing set: the model becomes empty, numbers become 0 and on becomes false.
         */
        fun build(): MPCustomAttributes {

            // The light strip keeps its full product name; other models drop the "Elgato" prefix
            val model: String = if (accessory?.productName == "Elgato Eve Light Strip") {
                accessory?.productName.orEmpty()
            } else {
                // replace strips every occurrence of the prefix, not just a leading one, and trim
                // removes the leftover space, so "<prefix> Light X" becomes "Light X".
                accessory?.productName?.replace("Elgato", "")?.trim().orEmpty()
            }

            return MPCustomAttributes(
                model = model,
                productId = accessory?.hardwareBoardType ?: 0,
                productUUID = accessory?.serialNumber.orEmpty(),
                on = light?.on ?: false,
                brightness = light?.brightness?.toInt() ?: 0,
                temperature = light?.temperature ?: 0,
                hue = light?.hue?.toInt() ?: 0,
                saturation = light?.saturation?.toInt() ?: 0,
                scene_name = light?.sceneLight?.name.orEmpty(),
                numSceneElements = light?.sceneLight?.numberOfSceneElements ?: 0,

                firmwareVersion = accessory?.firmwareVersion.orEmpty(),
                firmwareBuildNumber = accessory?.firmwareBuildNumber ?: 0,
                wifiFrequency = accessory?.wifiInfo?.frequencyMHz ?: 0,
                wifiRssi = accessory?.wifiInfo?.rssi ?: 0
            )
        }
    }
}
