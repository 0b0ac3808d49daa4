/*
 * Backs a control-behaviour screen for one accessory, keyed by its serial number and address. It
 * starts and stops polling through the lighting switcher controller, and narrows the shared
 * connection flow to that serial. It reads light settings from the device on the IO dispatcher and
 * writes them back the same way. Each successful read is stored with putPowerOnSettings, so
 * getCachedPowerSettings later returns it without talking to the device. getNewColor turns the
 * settings into a preview colour.
 */
package com.valtenia.android.controlcenter.ui.controlbehavior

import android.animation.ArgbEvaluator
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.core.AccessoryManager
import com.valtenia.android.controlcenter.core.database.entity.AccessoryModel
import com.valtenia.android.controlcenter.core.database.entity.PowerSettingsModel
import com.valtenia.android.controlcenter.core.database.entity.isRGB
import com.valtenia.android.controlcenter.core.lighting.LightingSwitcherController
import com.valtenia.android.controlcenter.models.wrapper.ILightAccessory
import com.valtenia.android.controlcenter.observers.ConnectionObserver
import com.valtenia.android.controlcenter.observers.ConnectionObserverData
import com.valtenia.android.controlcenter.utils.Constants
import com.valtenia.android.controlcenter.utils.ResourceUtils
import com.valtenia.android.controlcenter.utils.convertPowerSettingsColorToFullViewColor
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import timber.log.Timber

class ControlBehaviorUseCase
@Inject
constructor(
    private val connectionObserver: ConnectionObserver,
    private val accessoryManager: AccessoryManager,
    private val lightingSwitcherController: LightingSwitcherController
) {

    // Shared by every gradient calculation; it blends two ARGB colours by a fraction.
    private val argbEvaluator = ArgbEvaluator()

    /**
     * Polls this one accessory while the screen is open, so a lost connection is reported on the
     * connection flow.
     */
    fun startPolling(serialNumber: String) {
        lightingSwitcherController.startPolling(
            timeout = 1000,
            serialModelsToPolling = listOf(serialNumber)
        )
    }

    fun stopPolling() = lightingSwitcherController.stopPolling()

    // Emissions for other accessories are dropped by comparing serial numbers, so the screen sees
    // only its own connection changes.
    fun getConnectionFlow(accessoryModel: AccessoryModel): Flow<ConnectionObserverData> {
        return connectionObserver.connectionFlow
            .filter { it.serialNumber == accessoryModel.serialNumber }
            .flowOn(Dispatchers.Main)
    }

    suspend fun getCachedPowerSettings(accessoryModel: AccessoryModel): PowerSettingsModel? {
        return withContext(Dispatchers.IO) {
            accessoryManager.getPowerOnSettings(accessoryModel.serialNumber)
        }
    }

    // Returns null in three cases: the accessory at this address is not an ILightAccessory, the
    // device returns no settings, or any throwable is raised. Only a non-null result reaches the
    // cache.
    suspend fun requestLightSettings(accessoryModel: AccessoryModel): PowerSettingsModel? = withContext(Dispatchers.IO) {
        val lightAccessory = accessoryManager.getAccessory(accessoryModel.address) as? ILightAccessory
            ?: return@withContext null

        try {
            val lightSettings = lightAccessory.getLightSettingsKt(accessoryModel.serialNumber)
                ?: return@withContext null
            accessoryManager.putPowerOnSettings(accessoryModel.serialNumber, lightSettings)
            return@withContext lightSettings
        } catch (e: Throwable) {
            Timber.e(e, "requestLightSettings error")
            return@withContext null
        }
    }

    // Does nothing when the accessory is not a light accessory; nothing is caught here, so errors
    // from the write reach the caller.
    suspend fun putLightUpdate(lightSettings: PowerSettingsModel, accessoryModel: AccessoryModel) = withContext(Dispatchers.IO) {
        val accessory = accessoryManager.getAccessory(accessoryModel.address)

        if (accessory is ILightAccessory) {
            accessory.putLightSettingsKt(accessoryModel.serialNumber, lightSettings)
        }
    }

    // RGB accessories show their stored colour, and only that path can return null; all others map
    // colour temperature onto a gradient.
    fun getNewColor(powerSettingsModel: PowerSettingsModel, accessoryModel: AccessoryModel): Int? {
        return if (accessoryModel.isRGB()) {
            getNewColorFromLightSettings(powerSettingsModel)
        } else {
            getNewColorFromGradient(powerSettingsModel)
        }
    }

    private fun getNewColorFromGradient(powerSettingsModel: PowerSettingsModel): Int {
        val startTemperature = Constants.MIN_TEMPERATURE_VALUE
        // The temperature is scaled so that MIN_TEMPERATURE_VALUE maps to 0 and 345 maps to 1.
        val temperatureDif = 345 - startTemperature
        val normalisedTemperature = (powerSettingsModel.powerOnTemperature - startTemperature).toFloat() / temperatureDif.toFloat()

        // Below 0.3 blend from the start colour to white, above it from white to the end colour
        var fraction: Float
        val startColor: Int
        val endColor: Int
        // For example, a normalised value of 0.15 gives fraction 0.5, halfway from the start
        // colour to white. A value of 0.65 gives 0.35 / 0.7 = 0.5, halfway from white to the end
        // colour.
        if (normalisedTemperature < 0.3f) {
            fraction = normalisedTemperature / 0.3f
            startColor = ResourceUtils.getColor(R.color.color_start_temperature)
            endColor = ResourceUtils.getColor(R.color.white)
        } else {
            fraction = (normalisedTemperature - 0.3f) / (1 - 0.3f)
            startColor = ResourceUtils.getColor(R.color.white)
            endColor = ResourceUtils.getColor(R.color.color_end_temperature)
        }

        // evaluate returns Any, so the blended colour is cast back to an ARGB Int.
        return argbEvaluator.evaluate(fraction, startColor, endColor) as Int
    }

    private fun getNewColorFromLightSettings(powerSettingsModel: PowerSettingsModel): Int? {
        return powerSettingsModel.convertPowerSettingsColorToFullViewColor()
    }
}
