/*
 * Bundles an accessory, its light state and optional battery, bypass and Wi-Fi brightness values
 * into one Parcelable. writeToParcel lays the nested objects and the fields out in a fixed
 * sequence. createFromParcel reads them in exactly that sequence, so the two must change together.
 */
package com.valtenia.android.controlcenter.core.database.entity

import android.os.Parcel
import android.os.Parcelable

import com.valtenia.android.controlcenter.models.BatteryInfoModel

data class ControlModel(
    val accessoryModel: AccessoryModel,
    val light: Light,
    val batteryInfoModel: BatteryInfoModel? = null,
    val isBypassActive: Boolean = false,
    val wifiBrightness: Int? = null
) : Parcelable {
    /**
     * Leaves the battery info null, bypass false and wifiBrightness at its null default.
     */
    constructor(accessoryModel: AccessoryModel, light: Light) : this(accessoryModel, light, null, false)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        accessoryModel.writeToParcel(parcel, flags)
        light.writeToParcel(parcel, flags)
        if (batteryInfoModel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            batteryInfoModel.writeToParcel(parcel, flags)
        }
        // The Boolean is stored as an int, and any nonzero value reads back as true.
        parcel.writeInt(if (isBypassActive) 1 else 0)
        // The nullable Int uses a presence marker: a lone 0 means null, and otherwise a 1 is
        // followed by the value, so 40 is written as 1 then 40.
        if (wifiBrightness == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(wifiBrightness)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ControlModel> {
        override fun createFromParcel(parcel: Parcel): ControlModel {
            return ControlModel(
                AccessoryModel.CREATOR.createFromParcel(parcel),
                Light.CREATOR.createFromParcel(parcel),
                parcel.readInt().takeIf { it != 0 }?.let { BatteryInfoModel.CREATOR.createFromParcel(parcel) },
                parcel.readInt() != 0,
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
            )
        }

        override fun newArray(size: Int): Array<ControlModel?> {
            return arrayOfNulls(size)
        }
    }
}
