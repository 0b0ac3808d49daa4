/*
 * Carries the brightness-adjustment settings, which Gson maps from the JSON keys and which travel
 * between Android components as a Parcelable. The enable flag goes into the parcel as an int and
 * the level as a float, and the creator reads them back in that same order.
 */
package com.valtenia.android.controlcenter.core.database.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AdjustBrightness(
    @SerializedName("enable")
    val enableAdjustBrightness: Int = 0,
    @SerializedName("brightness")
    val brightnessLevel: Float = 10f
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(enableAdjustBrightness)
        parcel.writeFloat(brightnessLevel)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AdjustBrightness> {
        override fun createFromParcel(parcel: Parcel): AdjustBrightness {
            return AdjustBrightness(
                parcel.readInt(),
                parcel.readFloat()
            )
        }

        override fun newArray(size: Int): Array<AdjustBrightness?> {
            return arrayOfNulls(size)
        }
    }
}
