/*
 * Holds colors plus optional progress and a redraw flag for a brightness level.
 */
package com.valtenia.android.controlcenter.ui.batterysettings

data class BrightnessLevelData(
    val colors: IntArray,
    val progress: Int? = null,
    val updateProgressDrawable: Boolean = true
)
