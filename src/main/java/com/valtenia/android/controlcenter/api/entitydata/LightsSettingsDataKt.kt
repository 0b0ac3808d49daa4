@file:JvmName("LightsSettingsDataKt")

package com.valtenia.android.controlcenter.api.entitydata

import com.valtenia.android.controlcenter.core.database.entity.PowerSettingsModel

/**
 * Throws NullPointerException when powerOnBehavior is null, which is its default. The hue is
 * stored as powerOnAt; the other fields are copied as they are.
 */
fun LightsSettingsData.asPowerSettingsModel(serialNumber: String): PowerSettingsModel =
    PowerSettingsModel(
        deviceId = serialNumber,
        powerOnBehavior = powerOnBehavior!!,
        powerOnAt = powerOnHue,
        powerOnSat = powerOnSaturation,
        powerOnTemp = powerOnTemperature,
        powerOnBright = powerOnBrightness,
        switchOnDurationMs = switchOnDurationMs,
        switchOffDurationMs = switchOffDurationMs,
        battery = batterySettingsModel,
        colorChangeDurationMs = colorChangeDurationMs
    )
