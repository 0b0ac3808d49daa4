package com.valtenia.android.controlcenter.core.lighting

/**
 * Nested action for [DeviceLightingManager.changeBrightnessForDevice] and
 * [DeviceLightingManager.changeTemperatureForDevice] which helps to detect how exactly
 * you want to change the value
 */
enum class ChangeValueMode {

    /** User increases value */
    INCREASE,

    /** User decreases value */
    DECREASE
}
