/*
 * Nested JSON model for LED settings in which both the wifi object and its brightness may be null.
 */
package com.valtenia.android.controlcenter.api.entitydata

import com.google.gson.annotations.SerializedName

data class LedIndicator(
    @SerializedName("wifi")
    val wifiLed: WifiLed? = null
) {
    data class WifiLed(
        @SerializedName("brightness")
        val brightness: Int? = null
    )
}
