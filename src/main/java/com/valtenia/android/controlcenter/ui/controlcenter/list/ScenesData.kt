/*
 * Carries one scene entry for the control-center list and turns it into an Android Parcel by hand.
 * writeToParcel writes the fields in a fixed order, with the color list written as a count
 * followed by each SceneColor's own parcel form. Creator reads the fields back in that same order.
 * A field added to the class must go into both places at the same position, or every later read
 * shifts.
 */
package com.valtenia.android.controlcenter.ui.controlcenter.list

import android.os.Parcel
import android.os.Parcelable
import com.valtenia.android.controlcenter.core.database.entity.SceneType

data class ScenesData(
    val sceneId: String,
    val colorList: List<SceneColor>,
    val isSelected: Boolean,

    val storedId: Int = 0,
    val deviceSerialNumber: String = "",
    val name: String = "",
    val sceneType: SceneType = SceneType.Scene,
    val templateSceneId: String = "",
    val icon: String = "",
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sceneId)
        // Writing the size first tells createFromParcel how many SceneColor records to read; two
        // colors give 2 followed by two color records.
        parcel.writeInt(colorList.size)
        colorList.forEach {
            it.writeToParcel(parcel, flags)
        }
        // The boolean is stored as an int, 1 or 0; on read, any nonzero value becomes true.
        parcel.writeInt(if (isSelected) 1 else 0)
        parcel.writeInt(storedId)
        parcel.writeString(deviceSerialNumber)
        parcel.writeString(name)
        // The enum is stored by its constant name and restored with valueOf, so renaming a
        // SceneType constant makes parcels written before the rename throw when read.
        parcel.writeString(sceneType.name)
        parcel.writeString(templateSceneId)
        parcel.writeString(icon)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScenesData> = Creator()
    }

    class Creator: Parcelable.Creator<ScenesData> {
        override fun createFromParcel(parcel: Parcel): ScenesData {
            // Fields are read in the same order writeToParcel writes them
            return ScenesData(
                sceneId = parcel.readString()!!,
                colorList = mutableListOf<SceneColor>().apply {
                    repeat(parcel.readInt()) {
                        add(SceneColor.CREATOR.createFromParcel(parcel))
                    }
                },
                isSelected = parcel.readInt() != 0,
                storedId = parcel.readInt(),
                deviceSerialNumber = parcel.readString()!!,
                name = parcel.readString()!!,
                sceneType = SceneType.valueOf(parcel.readString()!!),
                templateSceneId = parcel.readString()!!,
                icon = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ScenesData?> {
            return arrayOfNulls(size)
        }
    }
}
