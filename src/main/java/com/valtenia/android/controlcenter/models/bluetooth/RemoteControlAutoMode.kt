/*
 * Holds a target lux value, which Gson reads from the JSON key targetLuxValue and which can be
 * passed around as a Parcelable. The parcel holds a single int, so the Parcel constructor and
 * writeToParcel stay aligned as long as each handles just that one value.
 */
package com.valtenia.android.controlcenter.models.bluetooth

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RemoteControlAutoMode(
    @SerializedName("targetLuxValue") val targetLuxValue: Int = 0
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt()
    )

    /**
     * Writes only the int that the Parcel constructor reads back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(targetLuxValue)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RemoteControlAutoMode> {
        override fun createFromParcel(parcel: Parcel): RemoteControlAutoMode {
            return RemoteControlAutoMode(parcel)
        }

        override fun newArray(size: Int): Array<RemoteControlAutoMode?> {
            return arrayOfNulls(size)
        }
    }
}
