/*
 * Models a dialog outcome as either Cancel or Confirm carrying a Parcelable payload, and both are
 * Parcelable so they can travel in bundles. Cancel is a singleton written as one int marker.
 * Confirm writes its payload with writeParcelable and reads it back through its class loader, and
 * each variant has its own CREATOR.
 */
package com.valtenia.android.controlcenter.shared.ui.base

import android.os.Parcel
import android.os.Parcelable

sealed class BaseDialogResult<out T : Parcelable> : Parcelable {

    /**
     * Typed with Nothing so that, with the covariant T, Cancel fits any BaseDialogResult<T>.
     */
    object Cancel : BaseDialogResult<Nothing>() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }


        @JvmField
        val CREATOR: Parcelable.Creator<Cancel> = object : Parcelable.Creator<Cancel> {
            override fun createFromParcel(parcel: Parcel): Cancel {
                // Consumes the marker that writeToParcel wrote, which keeps the parcel position
                // aligned, then returns the singleton.
                parcel.readInt()
                return Cancel
            }

            override fun newArray(size: Int): Array<Cancel?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Confirm<T : Parcelable>(val data: T) : BaseDialogResult<T>() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(data, flags)
        }

        companion object CREATOR : Parcelable.Creator<Confirm<*>> {
            override fun createFromParcel(parcel: Parcel): Confirm<*> {
                // The type argument is not kept in the parcel, so the result is rebuilt as
                // Confirm<Parcelable>. A null payload read here throws.
                return Confirm<Parcelable>(parcel.readParcelable(Confirm::class.java.classLoader)!!)
            }

            override fun newArray(size: Int): Array<Confirm<*>?> {
                return arrayOfNulls(size)
            }
        }
    }
}
