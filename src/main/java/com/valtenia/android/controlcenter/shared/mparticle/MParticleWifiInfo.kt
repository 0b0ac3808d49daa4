/*
 * Immutable snapshot of a Wi-Fi network: its SSID, frequency in MHz and received signal strength.
 */
package com.valtenia.android.controlcenter.shared.mparticle

data class MParticleWifiInfo(
    val ssid: String,
    val frequencyMHz: Int,
    val rssi: Int
)
