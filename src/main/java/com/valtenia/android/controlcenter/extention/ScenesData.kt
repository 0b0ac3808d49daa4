/*
 * Converts SceneColor values to packed Android color ints through HSV; toFullSceneColors only
 * delegates to toIntColorList.
 */
package com.valtenia.android.controlcenter.extention

import android.graphics.Color

import com.valtenia.android.controlcenter.ui.controlcenter.list.SceneColor

fun List<SceneColor>.toFullSceneColors(ignoringBrightness: Boolean = false) =
    toIntColorList(ignoringBrightness)

fun List<SceneColor>.toIntColorList(ignoringBrightness: Boolean = false) =
    map {
        it.toIntColor(ignoringBrightness)
    }

/**
 * Saturation and brightness are percentages scaled to 0..1, so a saturation of 50 becomes 0.5,
 * while hue is passed on unchanged in degrees.
 */
fun SceneColor.toIntColor(ignoringBrightness: Boolean = false) = Color.HSVToColor(
    floatArrayOf(
        hue,
        saturation.toFloat() / 100,
        if (!ignoringBrightness) brightness.toFloat() / 100 else 100F
    )
)
