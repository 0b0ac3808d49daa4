/*
 * Parcelable description of a remote control: an id, a firmware build number and version, and an
 * accessory id, all optional. Strings are written directly. The nullable Int is written as a
 * presence marker followed by its value, and writeToParcel must keep the same order the Parcel
 * constructor reads.
 */
package com.valtenia.android.controlcenter.models.bluetooth

import android.os.Parcel
import android.os.Parcelable

data class RemoteControlModel(
    val id: String? = null,
    val firmwareBuildNumber: Int? = null,
    val firmwareVersion: String? = null,
    val accessoryId: String? = null
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<RemoteControlModel> {
        override fun createFromParcel(parcel: Parcel): RemoteControlModel {
            return RemoteControlModel(parcel)
        }

        override fun newArray(size: Int): Array<RemoteControlModel?> {
            return arrayOfNulls(size)
        }
    }


    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(id)
            if (firmwareBuildNumber == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(firmwareBuildNumber)
            }
            writeString(firmwareVersion)
            writeString(accessoryId)
        }

    }

    override fun describeContents(): Int {
        return 0
    }
}
