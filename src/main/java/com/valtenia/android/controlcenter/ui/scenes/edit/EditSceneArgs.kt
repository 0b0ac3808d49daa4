/*
 * Packs the scene editor's device serial number, scene id and edit-or-create mode into a Parcel as
 * three strings in a fixed order. The nested Creator reads them back in that same order, and the
 * enum travels by its name.
 */
package com.valtenia.android.controlcenter.ui.scenes.edit

import android.os.Parcel
import android.os.Parcelable

data class EditSceneArgs (
    val serialNumber: String,
    val sceneId: String,
    val type: Type
): Parcelable {

    enum class Type {
        EDIT,
        CREATE
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(serialNumber)
        parcel.writeString(sceneId)
        parcel.writeString(type.name)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<EditSceneArgs> {
        /**
         * The !! and Type.valueOf throw if a string is absent or names no Type constant.
         */
        override fun createFromParcel(parcel: Parcel): EditSceneArgs = EditSceneArgs(
            parcel.readString()!!,
            parcel.readString()!!,
            EditSceneArgs.Type.valueOf(parcel.readString()!!)
        )

        override fun newArray(size: Int): Array<EditSceneArgs?> =
            arrayOfNulls(size)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EditSceneArgs> = EditSceneArgs.Creator()
    }
}
