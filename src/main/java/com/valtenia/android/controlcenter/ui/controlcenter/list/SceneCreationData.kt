/*
 * Carries the device serial number, scene id and scene type for creating a scene. It passes them
 * through a Parcel as three strings, with the type stored by its enum name.
 */
package com.valtenia.android.controlcenter.ui.controlcenter.list

import android.os.Parcel
import android.os.Parcelable
import com.valtenia.android.controlcenter.core.database.entity.SceneType

data class SceneCreationData(
    val deviceSerialNumber: String,
    val sceneId: String,
    val sceneType: SceneType
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceSerialNumber)
        parcel.writeString(sceneId)
        parcel.writeString(sceneType.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SceneCreationData> = object : Parcelable.Creator<SceneCreationData> {
            override fun createFromParcel(parcel: Parcel): SceneCreationData {
                // Fields are read back in the order they were written. A null string fails the !!
                // check, and a name that matches no SceneType constant makes valueOf throw
                // IllegalArgumentException.
                return SceneCreationData(
                    deviceSerialNumber = parcel.readString()!!,
                    sceneId = parcel.readString()!!,
                    sceneType = SceneType.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<SceneCreationData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
