package com.valtenia.android.controlcenter.shared.core.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Data object representing connected to WiFi Network
 *
 * @property ssid Service set identifier
 * @property frequencyMHz Frequency of Network
 * @property rssi Signal strength (RSSI)
 */
@Parcelize
data class WifiInfo(
    @SerializedName("ssid") val ssid: String,
    @SerializedName("frequencyMHz") val frequencyMHz: Int,
    @SerializedName("rssi") val rssi: Int
) : Parcelable
