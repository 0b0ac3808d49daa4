/*
 * Holds the color values for a color picker view; each field is nullable, so any may be unset.
 */
package com.valtenia.android.controlcenter.ui.colorsettings.model

import com.valtenia.android.controlcenter.shared.ui.views.ColorPickerView

data class UiColorData(
    val gradientColor: Int?,
    val resultColor: Int?,
    val brightness: Int?,
    val gradientHSBColorWithoutBrightness: List<Float>?,
    val colorPickerType: ColorPickerView.ColorPickerType?
)
