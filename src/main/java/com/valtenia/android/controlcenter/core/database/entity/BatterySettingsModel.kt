/*
 * Holds the battery settings, a bypass flag plus an optional nested EnergySaving, for both Gson
 * mapping and Parcel transport.
 */
package com.valtenia.android.controlcenter.core.database.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class BatterySettingsModel(
    @SerializedName("bypass")
    val bypassBattery: Int = 0,
    @SerializedName("energySaving")
    val energySaving: EnergySaving? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(bypassBattery)
        // A 0 or 1 marker goes before the optional object so the reader knows whether its fields
        // follow, and a null value costs only one int.
        if (energySaving == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            energySaving.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BatterySettingsModel> {
        override fun createFromParcel(parcel: Parcel): BatterySettingsModel {
            // On a nonzero marker, the same parcel is handed to EnergySaving's creator, which
            // reads the nested fields that come right after.
            return BatterySettingsModel(
                parcel.readInt(),
                parcel.readInt().takeIf { it != 0 }?.let { EnergySaving.CREATOR.createFromParcel(parcel) }
            )
        }

        override fun newArray(size: Int): Array<BatterySettingsModel?> {
            return arrayOfNulls(size)
        }
    }
}
