package com.valtenia.android.controlcenter.ui.colorsettings.common

/**
 * Maximum brightness value.
 */
internal const val MAX_BRIGHTNESS_VALUE = 100

/**
 * Default duration of transition for one color.
 */
internal const val DEFAULT_SCENE_ELEMENT_DURATION = 1000

/**
 * Default duration of transition between colors.
 */
internal const val DEFAULT_SCENE_ELEMENT_TRANSITION = 1000

/**
 * Argument key which defines the type of color settings to show.
 */
internal const val ARG_COLOR_SETTINGS_TYPE = "arg_color_settings_type"

/**
 * Index of the brightness value in a color float array.
 */
internal const val BRIGHTNESS_INDEX = 2

/**
 * Returns current brightness based on [BRIGHTNESS_INDEX].
 */
fun FloatArray.getBrightness(): Float =
    this[BRIGHTNESS_INDEX]
