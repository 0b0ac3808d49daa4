/*
 * Turns a scene color back into a packed color, scaling the percentages down to fractions.
 */
@file:JvmName("ModelKt")

package com.valtenia.android.controlcenter.ui.controlcenter.list

import android.graphics.Color

fun SceneColor.getColor(): Int {
    return Color.HSVToColor(floatArrayOf(hue, saturation / 100.0f, brightness / 100.0f))
}
