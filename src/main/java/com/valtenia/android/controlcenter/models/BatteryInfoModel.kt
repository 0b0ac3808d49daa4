/*
 * Carries a battery snapshot of power source, level, charging status and voltage, and makes it
 * Parcelable by hand. writeToParcel and CREATOR.createFromParcel must keep the same field order,
 * and both enums travel as their names.
 */
package com.valtenia.android.controlcenter.models

import android.os.Parcel
import android.os.Parcelable

data class BatteryInfoModel(
    val powerSource: BatteryPowerSource = BatteryPowerSource.InternalBattery,
    val level: Float = 0.1f,
    val status: BatteryStatus = BatteryStatus.NotCharging,
    val currentBatteryVoltage: Int = 0,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(powerSource.name)
        parcel.writeFloat(level)
        parcel.writeString(status.name)
        parcel.writeInt(currentBatteryVoltage)
    }

    /**
     * Zero, because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BatteryInfoModel> {
            override fun createFromParcel(parcel: Parcel): BatteryInfoModel {
                // Reading throws if a name is missing, through !!, or matches no constant, since
                // valueOf throws IllegalArgumentException.
                return BatteryInfoModel(
                    BatteryPowerSource.valueOf(parcel.readString()!!),
                    parcel.readFloat(),
                    BatteryStatus.valueOf(parcel.readString()!!),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<BatteryInfoModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
