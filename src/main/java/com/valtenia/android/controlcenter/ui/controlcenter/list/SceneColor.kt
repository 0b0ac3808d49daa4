/*
 * Holds a color as hue in degrees, with saturation and brightness as percentages, and writes it to
 * a Parcel as three floats. fromInt and fromString convert packed or parsed colors into this form,
 * and getColor turns it back.
 */
package com.valtenia.android.controlcenter.ui.controlcenter.list

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorInt

data class SceneColor(
    val hue: Float,
    val saturation: Float,
    val brightness: Float
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(hue)
        dest.writeFloat(saturation)
        dest.writeFloat(brightness)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SceneColor> = object : Parcelable.Creator<SceneColor> {
            // Reads must follow the write order: hue, saturation, brightness.
            override fun createFromParcel(parcel: Parcel): SceneColor {
                return SceneColor(
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readFloat()
                )
            }

            override fun newArray(size: Int): Array<SceneColor?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * For example, opaque red gives hue 0, saturation 100 and brightness 100.
         */
        fun fromInt(@ColorInt color: Int): SceneColor {
            val hsbValues = floatArrayOf(0f, 0f, 0f)
            Color.colorToHSV(color, hsbValues)
            // saturation and brightness are kept as percentages
            return SceneColor(
                hsbValues[0],
                hsbValues[1] * 100,
                hsbValues[2] * 100
            )
        }

        /**
         * Color.parseColor throws IllegalArgumentException for a string it cannot parse.
         */
        fun fromString(color: String): SceneColor {
            return fromInt(Color.parseColor(color))
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
