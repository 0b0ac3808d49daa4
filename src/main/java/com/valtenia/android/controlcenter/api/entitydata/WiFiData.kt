/*
 * Carries Wi-Fi credentials for Gson: SSID, passphrase and an integer security type that defaults
 * to 0.
 */
package com.valtenia.android.controlcenter.api.entitydata

import com.google.gson.annotations.SerializedName

data class WiFiData(
    @SerializedName("passphrase")
    val passphrase: String,
    @SerializedName("ssid")
    val ssid: String,
    @SerializedName("securityType")
    val securityType: Int = 0
)
