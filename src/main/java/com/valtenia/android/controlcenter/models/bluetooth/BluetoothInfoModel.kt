/*
 * Parcelable holder for the paired and pairing strings plus an optional RemoteControlModel.
 * writeToParcel and the Parcel constructor must keep one order: two strings, then an int presence
 * marker, then the nested model's fields only when the marker is 1. The isPaired and isPairing
 * extensions read these strings as booleans.
 */
package com.valtenia.android.controlcenter.models.bluetooth

import android.os.Parcel
import android.os.Parcelable

data class BluetoothInfoModel(
    val paired: String?,
    val pairing: String?,
    val remoteControl: RemoteControlModel?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) {
            RemoteControlModel.CREATOR.createFromParcel(parcel)
        } else {
            null
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(paired)
            writeString(pairing)
            // Marker 1 goes before the nested fields; 0 stands alone with nothing after it.
            remoteControl?.let {
                writeInt(1)
                it.writeToParcel(parcel, flags)
            } ?: writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<BluetoothInfoModel> {
        override fun createFromParcel(parcel: Parcel): BluetoothInfoModel {
            return BluetoothInfoModel(parcel)
        }

        override fun newArray(size: Int): Array<BluetoothInfoModel?> {
            return arrayOfNulls(size)
        }
    }
}
