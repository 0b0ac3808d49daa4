/*
 * Maps each assistant action to a fixed path string: switch on or off, step brightness or
 * temperature, or adjust either.
 */
package com.valtenia.android.controlcenter.ui.controlcenter

/**
 * Internal, so only this module can read these path values.
 */
internal enum class AssistantPath(val path: String) {
    SWITCH_ON("/switch-on"),
    SWITCH_OFF("/switch-off"),
    INCREASE_BRIGHTNESS("/increase-brightness"),
    DECREASE_BRIGHTNESS("/decrease-brightness"),
    INCREASE_TEMPERATURE("/increase-temperature"),
    DECREASE_TEMPERATURE("/decrease-temperature"),
    ADJUST_BRIGHTNESS("/adjust-brightness"),
    ADJUST_TEMPERATURE("/adjust-temperature")
}
