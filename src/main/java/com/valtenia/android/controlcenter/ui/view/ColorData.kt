/*
 * Represents a color as either one solid value or a list of scene colors.
 */
package com.valtenia.android.controlcenter.ui.view

sealed class ColorData {
    data class Solid(val color: Int) : ColorData()
    data class Scene(val colorList: List<Int>) : ColorData()
}
