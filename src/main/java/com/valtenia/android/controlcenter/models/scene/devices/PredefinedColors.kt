/*
 * Holds one preset blue, given as hue, saturation and value. It is converted to an RGB int and
 * then passed through createColorWithAlphaChannel.
 */
package com.valtenia.android.controlcenter.models.scene.devices

import android.graphics.Color

import com.valtenia.android.controlcenter.extention.createColorWithAlphaChannel

object PredefinedColors {
    val defaultBlueColorHSV = floatArrayOf(228f, 0.87f, 0.99f)
    val defaultBlueColorRGB = Color.HSVToColor(defaultBlueColorHSV)
    val defaultBlueColor = defaultBlueColorRGB.createColorWithAlphaChannel()
}
