/*
 * Carries the settings outcome across a result Intent as a Parcelable: an accessory model, an SSID
 * and an optional password.
 */
package com.valtenia.android.controlcenter.ui.settings

import android.os.Parcel
import android.os.Parcelable
import com.valtenia.android.controlcenter.core.database.entity.AccessoryModel

data class SettingsResultData(
    val accessoryModel: AccessoryModel,
    val ssid: String,
    val password: String?
) : Parcelable {
    override fun describeContents() = 0

    /**
     * The fields are written in the order model, SSID, password, and createFromParcel must read
     * them back in exactly that order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        accessoryModel.writeToParcel(out, flags)
        out.writeString(ssid)
        out.writeString(password)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SettingsResultData> = Creator()
    }

    class Creator : Parcelable.Creator<SettingsResultData> {
        /**
         * The !! throws if the SSID comes back null, which keeps the property non-null. A null
         * password simply comes back as null.
         */
        override fun createFromParcel(parcel: Parcel) = SettingsResultData(
            AccessoryModel.CREATOR.createFromParcel(parcel),
            parcel.readString()!!,
            parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<SettingsResultData>(size)
    }
}
