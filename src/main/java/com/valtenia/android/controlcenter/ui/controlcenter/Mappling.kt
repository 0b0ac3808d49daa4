/*
 * Extension functions that copy database entities and Wi-Fi info into the MParticle model types,
 * one field at a time. Nested values are converted by the sibling mappers in this file: an
 * accessory's wifiInfo goes through WifiInfo.toMParticleModel and a light's sceneLight through
 * SceneLight.toMParticleModel. A null nested value stays null, so no empty placeholder model is
 * built. None of the functions keeps state, and they can be called in any order.
 */
package com.valtenia.android.controlcenter.ui.controlcenter

import com.valtenia.android.controlcenter.core.database.entity.AccessoryModel
import com.valtenia.android.controlcenter.core.database.entity.Light
import com.valtenia.android.controlcenter.core.database.entity.SceneLight
import com.valtenia.android.controlcenter.shared.core.model.WifiInfo
import com.valtenia.android.controlcenter.shared.mparticle.MParticleAccessoryModel
import com.valtenia.android.controlcenter.shared.mparticle.MParticleLightModel
import com.valtenia.android.controlcenter.shared.mparticle.MParticleSceneLightModel
import com.valtenia.android.controlcenter.shared.mparticle.MParticleWifiInfo

/**
 * Copies the accessory's address, names, board type, firmware fields and serial number unchanged;
 * wifiInfo is converted only when present.
 */
fun AccessoryModel.toMParticleModel(): MParticleAccessoryModel = MParticleAccessoryModel(
    address = this.address,
    productName = this.productName,
    displayName = this.displayName,
    hardwareBoardType = this.hardwareBoardType,
    firmwareBuildNumber = this.firmwareBuildNumber,
    firmwareVersion = this.firmwareVersion,
    serialNumber = this.serialNumber,
    wifiInfo = this.wifiInfo?.toMParticleModel(),
)

/**
 * Carries over only ssid, frequencyMHz and rssi.
 */
fun WifiInfo.toMParticleModel(): MParticleWifiInfo = MParticleWifiInfo(
    ssid = this.ssid, frequencyMHz = this.frequencyMHz, rssi = this.rssi
)

/**
 * Copies the light's on state, brightness, duration, temperature, hue and saturation as they are;
 * the scene light is converted only when present.
 */
fun Light.toMParticleModel(): MParticleLightModel = MParticleLightModel(
    accessorySN = this.accessorySN,
    on = this.on,
    brightness = this.brightness,
    duration = this.duration,
    temperature = this.temperature,
    hue = this.hue,
    saturation = this.saturation,
    sceneLight = this.sceneLight?.toMParticleModel()
)

/**
 * Keeps the scene's id, name and element count.
 */
fun SceneLight.toMParticleModel(): MParticleSceneLightModel = MParticleSceneLightModel(
    id = this.id, name = this.name, numberOfSceneElements = this.numberOfSceneElements
)
