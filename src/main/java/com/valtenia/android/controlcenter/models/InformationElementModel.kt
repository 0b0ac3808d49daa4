/*
 * Describes a network by ssid, bssid, capabilities and frequency, plus optional device details,
 * flags and an id, and makes it Parcelable by hand. writeToParcel and createFromParcel must list
 * the fields in the same order, because the parcel carries no field names.
 */
package com.valtenia.android.controlcenter.models

import android.os.Parcel
import android.os.Parcelable

data class InformationElementModel(
    val ssid: String,
    val bssid: String,
    val capabilities: String,
    val frequency: Int,
    val manufacturer: String? = null,
    val model: String? = null,
    val name: String? = null,
    val deviceId: String? = null,
    val flags: Int = 0,
    val id: Int = 0
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ssid)
        parcel.writeString(bssid)
        parcel.writeString(capabilities)
        parcel.writeInt(frequency)
        parcel.writeString(manufacturer)
        parcel.writeString(model)
        parcel.writeString(name)
        parcel.writeString(deviceId)
        // this.flags is needed here because the flags parameter shadows the property.
        parcel.writeInt(this.flags)
        parcel.writeInt(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InformationElementModel> {
            override fun createFromParcel(parcel: Parcel): InformationElementModel {
                // The first three strings are read with !!, so a parcel holding null for any of
                // them throws. The four optional strings carry null through unchanged.
                return InformationElementModel(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<InformationElementModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
