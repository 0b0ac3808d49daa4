/*
 * Carries a power operation mode and a maximum brightness, each one byte, through an Android
 * Parcel. writeToParcel writes the two bytes in field order and createFromParcel reads them back
 * in that same order, so any added field must go at the same position in both.
 */
package com.valtenia.android.controlcenter.models.power

import android.os.Parcel
import android.os.Parcelable

data class PowerInfo(val operationMode: Byte, val maximumBrightness: Byte) : Parcelable {
    companion object {
        /**
         * These are the mode codes for operationMode, but the constructor accepts any byte without
         * checking it against them.
         */
        const val POWER_OPERATION_MODE_NORMAL: Byte = 0x1
        const val POWER_OPERATION_MODE_POWER: Byte = 0x2
        const val POWER_OPERATION_MODE_BOOST: Byte = 0x3

        @JvmField
        val CREATOR: Parcelable.Creator<PowerInfo> = object : Parcelable.Creator<PowerInfo> {
            override fun createFromParcel(parcel: Parcel): PowerInfo {
                return PowerInfo(operationMode = parcel.readByte(), maximumBrightness = parcel.readByte())
            }

            override fun newArray(size: Int): Array<PowerInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeByte(operationMode)
        dest.writeByte(maximumBrightness)
    }
}
