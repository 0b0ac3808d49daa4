/*
 * Raw battery report read from JSON by Gson, and asBatteryInfoModel turns its integer codes into
 * the typed model.
 */
package com.valtenia.android.controlcenter.api.entitydata

import com.google.gson.annotations.SerializedName

data class BatteryInfoData(
    @SerializedName("powerSource")
    val powerSource: Int = 1,
    @SerializedName("level")
    val level: Float = 0.1f,
    @SerializedName("status")
    val status: Int = 0,
    @SerializedName("currentBatteryVoltage")
    val currentBatteryVoltage: Int = 0
)
