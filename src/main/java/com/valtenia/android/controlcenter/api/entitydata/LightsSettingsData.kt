/*
 * Carries a light's power-on color and brightness, switch and color-change timings, LED indicator,
 * battery and remote-control settings, mapped by Gson from JSON. asPowerSettingsModel copies all
 * but ledIndicator and remoteControlModel into a PowerSettingsModel keyed by serial number.
 */
package com.valtenia.android.controlcenter.api.entitydata

import com.valtenia.android.controlcenter.core.database.entity.BatterySettingsModel
import com.valtenia.android.controlcenter.models.bluetooth.RemoteControlLightModel
import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null except powerOnTemperature, which defaults to 143; the fields ending
 * in Ms hold durations in milliseconds.
 */
data class LightsSettingsData(
    @SerializedName("powerOnBehavior")
    val powerOnBehavior: Int? = null,
    @SerializedName("powerOnHue")
    val powerOnHue: Float? = null,
    @SerializedName("powerOnSaturation")
    val powerOnSaturation: Float? = null,
    @SerializedName("powerOnBrightness")
    val powerOnBrightness: Float? = null,

    @SerializedName("switchOnDurationMs")
    val switchOnDurationMs: Int? = null,
    @SerializedName("switchOffDurationMs")
    val switchOffDurationMs: Int? = null,
    @SerializedName("colorChangeDurationMs")
    val colorChangeDurationMs: Int? = null,
    @SerializedName("ledIndicator")
    val ledIndicator: LedIndicator? = null,
    @SerializedName("powerOnTemperature")
    val powerOnTemperature: Int = 143,

    @SerializedName("battery")
    val batterySettingsModel: BatterySettingsModel? = null,
    @SerializedName("remoteControl")
    val remoteControlModel: RemoteControlLightModel? = null
)
