/*
 * Holds one light's state: its accessory, power, brightness, optional duration, temperature, hue,
 * saturation and scene light, and which LightType it is. It crosses process boundaries through a
 * hand-written Parcelable. writeToParcel and the Parcel constructor must use the same field order,
 * because each nullable field is written as an Int flag (0 for null, 1 for present) followed by
 * its value only when present.
 */
package com.valtenia.android.controlcenter.core.database.entity

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class Light(
    val accessorySN: String,
    val on: Boolean = false,
    val brightness: Float = 0F,
    val duration: Int? = 0,
    val temperature: Int? = null,
    val hue: Float? = null,
    val saturation: Float? = null,
    val sceneLight: SceneLight? = null,
    val type: LightType = LightType.HSBType,
)
    :Parcelable {

    // Not part of the parcel; restored instances start with SCENE
    var reasonForChange: ReasonForChangeType = ReasonForChangeType.SCENE

    /**
     * Reads in exactly the order writeToParcel writes. For example, hue = 0.5F was written as 1
     * then 0.5F, so the flag 1 makes this read the float. A null hue was written as a lone 0, so
     * nothing more is consumed for it.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt()!=0,
        parcel.readFloat(),
        parcel.readInt().let { if(it == 0) null else parcel.readInt() },
        parcel.readInt().let { if(it == 0) null else parcel.readInt() },
        parcel.readInt().let { if(it == 0) null else parcel.readFloat() },
        parcel.readInt().let { if(it == 0) null else parcel.readFloat() },
        parcel.readInt().let { if(it != 0) parcelableCreator<SceneLight>().createFromParcel(parcel) else null },
        LightType.valueOf(parcel.readString()!!)
    )

    /**
     * Any field added, removed or reordered here must be changed the same way in the Parcel
     * constructor, or every later read lands on the wrong bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accessorySN)
        parcel.writeInt((if(on) 1 else 0))
        parcel.writeFloat(brightness)
        duration.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(duration!!)
            }}
        temperature.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(temperature!!)
            }}
        hue.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeFloat(hue!!)
            }}
        saturation.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeFloat(saturation!!)
            }}
        // The nested SceneLight writes itself inline, and the constructor reads it back with
        // parcelableCreator, so both sides depend on SceneLight's own parcel layout.
        sceneLight.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                sceneLight!!.writeToParcel(parcel, flags)
            }}
        // The type is stored by constant name and read with valueOf, so renaming a LightType
        // constant makes parcels written before the rename throw IllegalArgumentException when
        // read.
        parcel.writeString(type.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Light> {
            override fun createFromParcel(parcel: Parcel): Light {
                return Light(parcel)
            }

            override fun newArray(size: Int): Array<Light?> {
                return arrayOfNulls(size)
            }
        }
    }
}
