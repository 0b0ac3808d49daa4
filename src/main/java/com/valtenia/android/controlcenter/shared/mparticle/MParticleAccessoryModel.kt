/*
 * Carries accessory details, including an optional board type and Wi-Fi info, that feed mParticle
 * custom event attributes.
 */
package com.valtenia.android.controlcenter.shared.mparticle

data class MParticleAccessoryModel(
    val address: String,
    val productName: String,
    val displayName: String,
    val hardwareBoardType: Int?,
    val firmwareBuildNumber: Int,
    val firmwareVersion: String,
    val serialNumber: String,
    val wifiInfo: MParticleWifiInfo?
)
