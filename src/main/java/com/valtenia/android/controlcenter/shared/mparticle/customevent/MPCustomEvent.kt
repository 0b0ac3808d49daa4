/*
 * Converts an event type and its attributes into an mParticle MPEvent. toApiEvent() uses the
 * enum's string value as the event name and files the event under EventType.Other. It takes the
 * attribute subset for that type from getCustomAttributes and turns every value into a string
 * before attaching it.
 */
package com.valtenia.android.controlcenter.shared.mparticle.customevent

import com.mparticle.MPEvent
import com.mparticle.MParticle

data class MPCustomEvent(
    val type: MPCustomEventType,
    val attributes: MPCustomAttributes
) {

    fun toApiEvent(): MPEvent {
        // mapValues with toString turns, for example, on=true into "true" and brightness 50 into
        // "50".
        return MPEvent.Builder(type.value, MParticle.EventType.Other)
            .customAttributes(getCustomAttributes(type).mapValues { it.value.toString() })
            .build()
    }

    /**
     * The when is exhaustive over the enum, so a new event type won't compile until it gets a
     * branch here. Device events send identity, firmware and Wi-Fi data, while settings events
     * send identity, origin and light state.
     */
    private fun getCustomAttributes(eventType: MPCustomEventType): Map<String, Any> {
        return when (eventType) {
            MPCustomEventType.DeviceInitialized -> mapOf(
                "manufacturer" to attributes.manufacturer,
                "model" to attributes.model,
                "product_id" to attributes.productId,
                "product_uuid" to attributes.productUUID,

                "firmware_version" to attributes.firmwareVersion,
                "firmware_build_number" to attributes.firmwareBuildNumber,
                "wifi_frequency" to attributes.wifiFrequency,
                "wifi_rssi" to attributes.wifiRssi
            )

            MPCustomEventType.LightsSettingsChanged -> mapOf(
                "manufacturer" to attributes.manufacturer,
                "model" to attributes.model,
                "product_id" to attributes.productId,
                "product_uuid" to attributes.productUUID,
                "origin" to attributes.origin,

                "on" to attributes.on,
                "brightness" to attributes.brightness,
                "temperature" to attributes.temperature.toInt(),

                "hue" to attributes.hue,
                "saturation" to attributes.saturation,

                "scene_name" to attributes.scene_name,
                "num_scene_elements" to attributes.numSceneElements
            )
        }
    }
}
