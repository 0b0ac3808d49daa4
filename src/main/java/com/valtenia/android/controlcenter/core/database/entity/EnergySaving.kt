/*
 * Holds the energy-saving settings with an optional AdjustBrightness, used both as Gson-mapped
 * JSON and as a Parcelable nested inside BatterySettingsModel's parcel.
 */
package com.valtenia.android.controlcenter.core.database.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class EnergySaving(
    @SerializedName("enable")
    val enableEnergySavingMode: Int = 0,
    @SerializedName("minimumBatteryLevel")
    val minimumBatteryLevel: Float = 15f,
    @SerializedName("disableWifi")
    val disableWifi: Int = 1,
    @SerializedName("adjustBrightness")
    val adjustBrightness: AdjustBrightness? = null
) : Parcelable {
    /**
     * The field order here must match the reads in createFromParcel, since a parcel carries no
     * field names.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(enableEnergySavingMode)
        parcel.writeFloat(minimumBatteryLevel)
        parcel.writeInt(disableWifi)
        // A marker int of 1 signals that AdjustBrightness's int and float follow, and 0 means
        // nothing more is written.
        if (adjustBrightness == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            adjustBrightness.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EnergySaving> {
        override fun createFromParcel(parcel: Parcel): EnergySaving {
            // Reads an int, a float and an int, then the marker, and consumes the nested
            // AdjustBrightness only when the marker is nonzero.
            return EnergySaving(
                parcel.readInt(),
                parcel.readFloat(),
                parcel.readInt(),
                parcel.readInt().takeIf { it != 0 }?.let { AdjustBrightness.CREATOR.createFromParcel(parcel) },
            )
        }

        override fun newArray(size: Int): Array<EnergySaving?> {
            return arrayOfNulls(size)
        }
    }
}
