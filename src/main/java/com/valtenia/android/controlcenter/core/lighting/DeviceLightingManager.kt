package com.valtenia.android.controlcenter.core.lighting

import com.valtenia.android.controlcenter.core.AccessoryManager
import com.valtenia.android.controlcenter.core.database.entity.ControlModel
import com.valtenia.android.controlcenter.core.database.entity.decreaseBrightnessFor
import com.valtenia.android.controlcenter.core.database.entity.decreaseTemperature
import com.valtenia.android.controlcenter.core.database.entity.increaseBrightnessFor
import com.valtenia.android.controlcenter.core.database.entity.increaseTemperature
import com.valtenia.android.controlcenter.core.database.entity.isRGB
import com.valtenia.android.controlcenter.extention.isDeviceNameEquals

import java.util.Locale

import javax.inject.Inject

import timber.log.Timber

/**
 * Manager for different Lighting Actions on Accessories
 *
 */
class DeviceLightingManager @Inject constructor(
        private val accessoryManager: AccessoryManager
) {
    /**
     * Changes the brightness for single device.
     *
     * Single device is filtered by its [deviceName] property. If missing then the function works with all devices
     */
    suspend fun changeBrightnessForDevice(deviceName: String?, changeMode: ChangeValueMode): List<ControlModel> {
        Timber.d("Change brightness for ${deviceName ?: "all devices"}. Change mode: $changeMode")
        // Only the controls whose name matches are returned, as modified copies. If nothing
        // matches, the list is empty.
        return accessoryManager.getControls()
                .filter { it.isDeviceNameEquals(deviceName) }
                .map { it.changeBrightnessForDevice(changeMode) }
    }

    /**
     * Changes the temperature for device.
     *
     * Single device is filtered by its [deviceName] property. If missing then the function works with all devices
     */
    suspend fun changeTemperatureForDevice(deviceName: String?, changeMode: ChangeValueMode): List<ControlModel> {
        Timber.d("Change Temperature for: ${deviceName ?: "all devices"}. Change mode: $changeMode")
        // RGB accessories are dropped before the name check. Naming an RGB device therefore yields
        // an empty list and no temperature change.
        return accessoryManager.getControls()
                .filter { !it.accessoryModel.isRGB() }
                .filter { it.isDeviceNameEquals(deviceName) }
                .map { it.changeTemperatureForDevice(changeMode) }
    }

    /**
     * Adjusts the brightness for single device.
     *
     * Single device is filtered by its [deviceName] property. If missing then the function works with all devices
     */
    suspend fun adjustBrightnessForDevice(deviceName: String?, brightness: Float): List<ControlModel> {
        Timber.d("Adjust Brightness for ${deviceName ?: "all devices"}. New value is: $brightness")
        return accessoryManager.getControls()
                .filter { it.isDeviceNameEquals(deviceName) }
                .map { it.adjustBrightnessForDevice(brightness) }
    }

    /**
     * Adjusts the temperature for device.
     *
     * Single device is filtered by its [deviceName] property. If missing then the function works with all devices
     */
    suspend fun adjustTemperatureForDevice(deviceName: String?, temperature: Int): List<ControlModel> {
        Timber.d("Adjust Temperature for: ${deviceName ?: "all devices"}. New value is: $temperature")
        // As with stepwise changes, RGB accessories never receive a temperature, even when named
        // directly.
        return accessoryManager.getControls()
                .filter { !it.accessoryModel.isRGB() }
                .filter { it.isDeviceNameEquals(deviceName) }
                .map { it.adjustTemperatureForDevice(temperature) }
    }

    /**
     * Method turns on or off target light.
     *
     * Light is filtered by its [deviceName] property. If missing then the function works with all lights
     */
    suspend fun switchAccessoryLightState(deviceName: String?, isTurnOn: Boolean) {
        Timber.d("Switch light for ${deviceName ?: "all devices"}. Is ON: $isTurnOn")
        // A null or empty name, or "on"/"off" in any case, switches every accessory. This stops
        // those words being looked up as device names. Locale.ROOT keeps the lowercasing
        // independent of the device language.
        if (deviceName.isNullOrEmpty() || LIGHT_ON_OFF_EXCEPTIONS.contains(deviceName.lowercase(Locale.ROOT)))
            accessoryManager.turnOnOffAccessory(isTurnOn = isTurnOn)
        else
            accessoryManager.turnOnOffAccessory(deviceName, isTurnOn)
    }
}

/** Step used when brightness is increased or decreased */
private const val CHANGE_BRIGHTNESS_STEP = 10.0f

/** Step used when temperature is increased or decreased */
private const val CHANGE_TEMPERATURE_STEP = 25

/** Device names that are treated as a switch for all lights */
private val LIGHT_ON_OFF_EXCEPTIONS = listOf("on", "off")

private fun ControlModel.changeBrightnessForDevice(changeMode: ChangeValueMode): ControlModel =
        when (changeMode) {
            // Each call moves brightness by the fixed step of 10.0f. No upper or lower bound is
            // applied in this file.
            ChangeValueMode.INCREASE -> increaseBrightnessFor(CHANGE_BRIGHTNESS_STEP)
            ChangeValueMode.DECREASE -> decreaseBrightnessFor(CHANGE_BRIGHTNESS_STEP)
        }

private fun ControlModel.changeTemperatureForDevice(changeMode: ChangeValueMode): ControlModel =
        when (changeMode) {
            // Temperature moves by the fixed step of 25 per call, with no bound applied in this
            // file.
            ChangeValueMode.INCREASE -> increaseTemperature(CHANGE_TEMPERATURE_STEP)
            ChangeValueMode.DECREASE -> decreaseTemperature(CHANGE_TEMPERATURE_STEP)
        }

/**
 * The brightness is stored exactly as given, with no range check here. The other light fields are
 * kept by copy.
 */
private fun ControlModel.adjustBrightnessForDevice(newBrightness: Float): ControlModel =
        copy(light = light.copy(brightness = newBrightness))

private fun ControlModel.adjustTemperatureForDevice(newTemperature: Int): ControlModel =
        copy(light = light.copy(temperature = newTemperature))
