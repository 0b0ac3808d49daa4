/*
 * Holds an accessory's power-on settings, transition durations in milliseconds, and optional
 * nested battery settings. It is parcelled by hand: each nullable field is written as an Int flag
 * followed by its value only when present, while non-null fields are written bare.
 * updateLightSettingsValue builds a modified copy through data-class copy calls on each nesting
 * level, and asLightsSettingsData maps the model onto the API data type.
 */
package com.valtenia.android.controlcenter.core.database.entity

import android.os.Parcel
import android.os.Parcelable
import com.valtenia.android.controlcenter.api.entitydata.LightsSettingsData

/**
 * The default powerOnBehavior of 1 is the same value as BEHAVIOR_LAST_USED.
 */
data class PowerSettingsModel(

    val uid: Long = 0,
    val accessorySN:String,
    val powerOnBehavior: Int = 1,

    val powerOnHue: Float? = null,
    val powerOnSaturation: Float? = null,
    val powerOnTemperature: Int = 143,
    val powerOnBrightness: Float? = null,

    val switchOnDurationMs: Int? = null,
    val switchOffDurationMs: Int? = null,
    val colorChangeDurationMs: Int? = null,

    val batterySettingsModel: BatterySettingsModel?=null
): Parcelable {

    // Variant without battery settings
    constructor(
        uid: Long = 0,
        accessorySN: String,
        powerOnBehavior: Int = 1,
        powerOnHue: Float? = null,
        powerOnSaturation: Float? = null,
        powerOnTemperature: Int = 143,
        powerOnBrightness: Float? = null,
        switchOnDurationMs: Int? = null,
        switchOffDurationMs: Int? = null,
        colorChangeDurationMs: Int?
    ) : this(
        uid,
        accessorySN,
        powerOnBehavior,
        powerOnHue,
        powerOnSaturation,
        powerOnTemperature,
        powerOnBrightness,
        switchOnDurationMs,
        switchOffDurationMs,
        colorChangeDurationMs,
        null
    )

    /**
     * Read order is uid, serial, behavior, flagged hue, flagged saturation, bare temperature,
     * flagged brightness, three flagged durations, then flagged battery settings. powerOnBehavior
     * and powerOnTemperature are non-null, so they have no flag, and a flag must not be added on
     * only one side.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readInt(),

        parcel.readInt().let { if(it == 0) null else parcel.readFloat() },
        parcel.readInt().let { if(it == 0) null else parcel.readFloat() },
        parcel.readInt(),
        parcel.readInt().let { if(it == 0) null else parcel.readFloat() },

        parcel.readInt().let { if(it == 0) null else parcel.readInt() },
        parcel.readInt().let { if(it == 0) null else parcel.readInt() },
        parcel.readInt().let { if(it == 0) null else parcel.readInt() },

        parcel.readInt().let { if(it != 0) BatterySettingsModel.CREATOR.createFromParcel(parcel) else null }
    ) {
    }

    /**
     * Must mirror the Parcel constructor field for field. Skipping a flag or writing one in the
     * wrong place shifts every following read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(uid)
        parcel.writeString(accessorySN)
        parcel.writeInt(powerOnBehavior)
        powerOnHue.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeFloat(powerOnHue!!)
            }}
        powerOnSaturation.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeFloat(powerOnSaturation!!)
            }}
        parcel.writeInt(powerOnTemperature)
        powerOnBrightness.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeFloat(powerOnBrightness!!)
            }}
        switchOnDurationMs.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(switchOnDurationMs!!)
            }}
        switchOffDurationMs.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(switchOffDurationMs!!)
            }}
        colorChangeDurationMs.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(colorChangeDurationMs!!)
            }}
        // Battery settings are written inline through their own writeToParcel and read back with
        // BatterySettingsModel.CREATOR, so this parcel's tail follows that class's layout.
        batterySettingsModel.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                batterySettingsModel!!.writeToParcel(parcel, flags)
            }}
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PowerSettingsModel> {
            override fun createFromParcel(parcel: Parcel): PowerSettingsModel {
                return PowerSettingsModel(parcel)
            }

            override fun newArray(size: Int): Array<PowerSettingsModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/**
 * These are the values used for powerOnBehavior.
 */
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
    // A null receiver returns null, so no settings are created from the arguments alone.
    return this?.let { ls ->
        val behavior = powerOnBehavior ?: ls.powerOnBehavior
        val temperature = powerOnTemperature ?: ls.powerOnTemperature
        // Each nested level is rebuilt only when it already exists. For example, with
        // batterySettingsModel null, a call with bypassBattery = 1 returns a copy whose battery
        // settings are still null, and the argument is ignored. The same happens to
        // brightnessLevel when energySaving or adjustBrightness is null.
        val batterySettings = ls.batterySettingsModel?.let { bs ->
            val bypassValue = bypassBattery ?: ls.batterySettingsModel.bypassBattery
            val energySaving = bs.energySaving?.let { es ->
                val disableWifiValue = disableWifi ?: es.disableWifi
                val enableEnergySavingModeValue = enableEnergySavingMode ?: es.enableEnergySavingMode
                val adjustBrightness = es.adjustBrightness?.let { ab ->
                    val bl = brightnessLevel ?: ab.brightnessLevel
                    val enableAdjustBrightnessValue = enableAdjustBrightness ?: ab.enableAdjustBrightness
                    ab.copy(enableAdjustBrightness = enableAdjustBrightnessValue, brightnessLevel = bl)
                }
                val minMinimumBatteryLevelValue = minimumBatteryLevel ?: es.minimumBatteryLevel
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
        // copy keeps uid, accessorySN, hue, saturation, brightness and the durations unchanged,
        // because this function has no parameters for them.
        ls.copy(
            powerOnBehavior = behavior,
            powerOnTemperature = temperature,
            batterySettingsModel = batterySettings
        )
    }
}

/**
 * The three duration fields are stored and sent in milliseconds.
 */
fun PowerSettingsModel.asLightsSettingsData(): LightsSettingsData {
    // uid and accessorySN are not carried over, so the result identifies no accessory by itself.
    return LightsSettingsData(
        colorChangeDurationMs = colorChangeDurationMs,
        powerOnBehavior = powerOnBehavior,
        powerOnBrightness = powerOnBrightness,
        powerOnHue = powerOnHue,
        powerOnSaturation = powerOnSaturation,
        powerOnTemperature = powerOnTemperature,
        switchOffDurationMs = switchOffDurationMs,
        switchOnDurationMs = switchOnDurationMs,
        batterySettingsModel = batterySettingsModel
    )
}
