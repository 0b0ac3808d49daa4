@file:JvmName("LightsSettingsDataKt")

package com.valtenia.android.controlcenter.api.entitydata

import com.valtenia.android.controlcenter.core.database.entity.PowerSettingsModel

/**
 * Throws NullPointerException when powerOnBehavior is null, which is its default. The fields are
 * copied as they are.
 */
fun LightsSettingsData.asPowerSettingsModel(serialNumber: String): PowerSettingsModel =
    PowerSettingsModel(
        accessorySN = serialNumber,
        powerOnBehavior = powerOnBehavior!!,
        powerOnHue = powerOnHue,
        powerOnSaturation = powerOnSaturation,
        powerOnTemperature = powerOnTemperature,
        powerOnBrightness = powerOnBrightness,
        switchOnDurationMs = switchOnDurationMs,
        switchOffDurationMs = switchOffDurationMs,
        batterySettingsModel = batterySettingsModel,
        colorChangeDurationMs = colorChangeDurationMs
    )
