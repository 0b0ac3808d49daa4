/*
 * Colour-int helpers that go through HSV to change the value (brightness) component, plus a
 * wrapper that turns an int into an opaque Compose Color.
 */
package com.valtenia.android.controlcenter.extention

import android.graphics.Color as AndroidColor
import androidx.annotation.ColorInt
import androidx.compose.ui.graphics.Color

/**
 * ORs in 0xFF000000 so that a packed RGB such as 0x00FF8800 becomes fully opaque.
 */
@ColorInt
fun Int.createColorWithAlphaChannel(): Color = Color(0xFF000000 or toLong())

@ColorInt
fun @receiver:ColorInt Int.toColorWithFullBrightness(): Int {
    val hsv = floatArrayOf(0f, 0f, 0f)
    AndroidColor.colorToHSV(this, hsv)
    // Keeps hue and saturation and forces value to 1, so dark red 0x800000 becomes 0xFF0000.
    return AndroidColor.HSVToColor(floatArrayOf(hsv[0], hsv[1], 1f))
}

fun @receiver:ColorInt Int.toHSV(): FloatArray {
    val hsv = floatArrayOf(0f, 0f, 0f)
    AndroidColor.colorToHSV(this, hsv)
    return hsv
}

@ColorInt
fun @receiver:ColorInt Int.multiplyBrightness(brightness: Float): Int {
    val hsv = toHSV()
    // Scales only the value component, so 0.5 turns pure red into roughly half-intensity red.
    hsv[2] *= brightness
    return AndroidColor.HSVToColor(hsv)
}
