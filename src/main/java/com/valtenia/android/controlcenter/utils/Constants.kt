/*
 * Holds app-wide compile-time constants: firmware file names, a help page address, ranges for
 * colour temperature, brightness and ambient light in lux, broadcast action names for switching
 * every light on or off, and the number of favourite slots.
 */
package com.valtenia.android.controlcenter.utils

object Constants {

    const val DEBUG = false

    const val KEY_LIGHT_FIRMWARE: String = "Firmware_Key_Light_Air_1.0.3.218.bin"
    const val PATH_FIRMWARE: String = "Key_Light_1.0.3.187.bin"

    const val LINK_HELP: String =
        "https://help.vendor.example/hc/en-us/articles/360028238351-Key-Light-Not-found-by-Control-Center"

    const val TEMPERATURE_STEP: Int = 50
    /**
     * Half of TEMPERATURE_STEP: 50 / 2 = 25.
     */
    const val TEMPERATURE_HALF_STEP: Int = 25

    const val MAX_TEMPERATURE_VALUE = 344
    const val MIN_TEMPERATURE_VALUE = 143

    const val ACTION_TURN_ON_ALL_LIGHTS: String = "com.valtenia.android.controlcenter.ACTION_TURN_ON"
    const val ACTION_TURN_OFF_ALL_LIGHTS: String = "com.valtenia.android.controlcenter.ACTION_TURN_OFF"

    const val MAX_BRIGHTNESS: Int = 100
    const val MIN_BRIGHTNESS: Int = 3

    const val MAX_AUTO_BRIGHTNESS_LUX: Int = 1000
    const val MIN_AUTO_BRIGHTNESS_LUX: Int = 40

    const val FAVES_COUNT: Int = 6

    const val MIN_WIFI_BRIGHTNESS_VALUE = 3
    const val MAX_WIFI_BRIGHTNESS_VALUE = 100

    const val MAX_DIFF_TEMPERATURE = 202f
    /**
     * Span of the Wi-Fi brightness range, stored as a Float: 100 - 3 = 97f.
     */
    const val MAX_DIFF_BRIGHTNESS = (MAX_WIFI_BRIGHTNESS_VALUE - MIN_WIFI_BRIGHTNESS_VALUE).toFloat()

    const val FIVE_HZ_NETWORK_MIN_FREQUENCY = 5000
}
