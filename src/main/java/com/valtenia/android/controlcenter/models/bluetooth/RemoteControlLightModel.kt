/*
 * Wraps an optional RemoteControlAutoMode, which Gson reads from the JSON key autoMode, and makes
 * it Parcelable. The parcel starts with an int marker: 1 means the auto mode's single int follows,
 * and 0 means there is no auto mode and nothing more is written.
 */
package com.valtenia.android.controlcenter.models.bluetooth

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RemoteControlLightModel(
    @SerializedName("autoMode") val autoMode: RemoteControlAutoMode? = null,
) : Parcelable {
    /**
     * Any nonzero marker counts as present, so a parcel 1, 250 restores autoMode with
     * targetLuxValue 250.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt()!=0)
            RemoteControlAutoMode.CREATOR.createFromParcel(parcel)
        else
            null
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            autoMode?.let {
                writeInt(1)
                it.writeToParcel(dest, flags)
            }?:writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RemoteControlLightModel> {
        override fun createFromParcel(parcel: Parcel): RemoteControlLightModel {
            return RemoteControlLightModel(parcel)
        }

        override fun newArray(size: Int): Array<RemoteControlLightModel?> {
            return arrayOfNulls(size)
        }
    }
}
