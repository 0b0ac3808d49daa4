/*
 * Converts the raw battery data into BatteryInfoModel by mapping its integer codes to enums, and
 * JvmName fixes the Java facade class name as BatteryInfoDataKt.
 */
@file:JvmName("BatteryInfoDataKt")

package com.valtenia.android.controlcenter.api.entitydata

import com.valtenia.android.controlcenter.models.BatteryInfoModel
import com.valtenia.android.controlcenter.models.BatteryPowerSource
import com.valtenia.android.controlcenter.models.BatteryStatus

fun BatteryInfoData.asBatteryInfoModel(): BatteryInfoModel {
    // Only powerSource 1 means external power, so any other value, such as 0 or 2, yields
    // InternalBattery.
    return BatteryInfoModel(
        powerSource = if (powerSource == 1) BatteryPowerSource.ExternalSource else BatteryPowerSource.InternalBattery,
        level = level,
        status = when (status) {
            // Codes 0 to 2 map one-to-one, and any other value, such as 3 or -1, falls through to
            // DoneCharging.
            0 -> BatteryStatus.NotCharging
            1 -> BatteryStatus.PreChargingState
            2 -> BatteryStatus.FastChargingState
            else -> BatteryStatus.DoneCharging
        },
        currentBatteryVoltage = currentBatteryVoltage
    )
}
