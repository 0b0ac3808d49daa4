package com.valtenia.android.controlcenter.core.database.entity

import com.valtenia.android.controlcenter.api.entitydata.LightsSettingsData

const val BEHAVIOR_LAST_USED = 1
const val BEHAVIOR_DEFAULTS = 2

/**
 * Returns a copy with the given values applied; a null argument keeps the current value.
 * Nested battery settings are only updated when they are present.
 */
fun PowerSettingsModel?.updateLightSettingsValue(
    brightnessLevel: Float? = null,
    enableEnergySavingMode: Int? = null,
    bypassBattery: Int? = null,
    disableWifi: Int? = null,
    minimumBatteryLevel: Float? = null,
    enableAdjustBrightness: Int? = null,
    powerOnTemperature: Int? = null,
    powerOnBehavior: Int? = null,
): PowerSettingsModel? {
    // A null receiver returns null and builds nothing.
    return this?.let { ls ->
        val behavior = powerOnBehavior ?: ls.powerOnBehavior
        val temperature = powerOnTemperature ?: ls.powerOnTemperature
        // If batterySettingsModel is null it stays null, and bypassBattery, disableWifi,
        // enableEnergySavingMode, minimumBatteryLevel and brightness arguments are silently
        // dropped.
        val batterySettings = ls.batterySettingsModel?.let { bs ->
            val bypassValue = bypassBattery ?: ls.batterySettingsModel.bypassBattery
            val energySaving = bs.energySaving?.let { es ->
                val disableWifiValue = disableWifi ?: ls.batterySettingsModel.energySaving.disableWifi
                val enableEnergySavingModeValue = enableEnergySavingMode ?: ls.batterySettingsModel.energySaving.enableEnergySavingMode
                // A null adjustBrightness stays null, so brightnessLevel and
                // enableAdjustBrightness are ignored.
                val adjustBrightness = bs.energySaving.adjustBrightness?.let { ab ->
                    val bl = brightnessLevel ?: ls.batterySettingsModel.energySaving.adjustBrightness.brightnessLevel
                    val enableAdjustBrightnessValue = enableAdjustBrightness ?: ls.batterySettingsModel.energySaving.adjustBrightness.enableAdjustBrightness
                    ab.copy(enableAdjustBrightness = enableAdjustBrightnessValue, brightnessLevel = bl)
                }
                val minMinimumBatteryLevelValue = minimumBatteryLevel ?: ls.batterySettingsModel.energySaving.minimumBatteryLevel
                es.copy(
                    enableEnergySavingMode = enableEnergySavingModeValue,
                    disableWifi = disableWifiValue,
                    minimumBatteryLevel = minMinimumBatteryLevelValue,
                    adjustBrightness = adjustBrightness
                )
            }
            bs.copy(
                bypassBattery = bypassValue,
                energySaving = energySaving
            )
        }
        // The receiver is not changed. Fields not listed here, such as hue or durations, carry
        // over unchanged.
        ls.copy(
            powerOnBehavior = behavior,
            powerOnTemperature = temperature,
            batterySettingsModel = batterySettings
        )
    }
}

/**
 * The three duration fields are stored in milliseconds but passed to parameters whose names have
 * no unit.
 */
fun PowerSettingsModel.asLightsSettingsData(): LightsSettingsData {
    return LightsSettingsData(
        colorChangeDuration = colorChangeDurationMs,
        powerOnBehavior = powerOnBehavior,
        powerOnBrightness = powerOnBrightness,
        powerOnHue = powerOnHue,
        powerOnSaturation = powerOnSaturation,
        powerOnTemperature = powerOnTemperature,
        switchOffDuration = switchOffDurationMs,
        switchOnDuration = switchOnDurationMs,
        batterySettingsModel = batterySettingsModel
    )
}
