/*
 * Keeps one accessory's PowerSettingsModel, lets battery-settings screen events edit it in place,
 * and writes the whole model back through ILightAccessory.putLightSettings. onResume loads it: it
 * shows cached power-on settings, then fetches fresh ones on the io scheduler, caches them in
 * AccessoryManager and refreshes the view. Until a model is loaded, the handlers that edit it do
 * nothing. Brightness edits go through a ValueUpdater; other edits go through
 * onBatterySettingsChanged. Device results are observed on the main thread.
 */
package com.valtenia.android.controlcenter.ui.batterysettings

import android.animation.ArgbEvaluator
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.core.AccessoryManager
import com.valtenia.android.controlcenter.models.AccessoryModel
import com.valtenia.android.controlcenter.models.BatterySettingsModel
import com.valtenia.android.controlcenter.models.PowerSettingsModel
import com.valtenia.android.controlcenter.models.isRGB
import com.valtenia.android.controlcenter.models.wrapper.ILightAccessory
import com.valtenia.android.controlcenter.mvpbase.BasePresenter
import com.valtenia.android.controlcenter.utils.ResourceUtils
import com.valtenia.android.controlcenter.utils.ValueUpdater
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BatterySettingsPresenter(
    var accessoryModel: AccessoryModel,
    view: BatterySettingsView
) : BasePresenter<BatterySettingsView>(view) {
    private val argbEvaluator = ArgbEvaluator()
    /**
     * Working copy of the device settings, mutated in place by the handlers. It is null until
     * updateBatterySettingsUI first stores one.
     */
    private var lightSettings: PowerSettingsModel? = null
    /**
     * Minimum battery level the user picked. updateBatterySettingsUI writes it over freshly loaded
     * values so a reload keeps the user's choice. onPause clears it.
     */
    private var nextMinLevel: Float? = null

    /**
     * The setter stores the level in the model and returns the device write. With no settings or a
     * non-ILightAccessory, the inner value is null and the elvis yields Completable.complete().
     */
    private val brightnessUpdater = ValueUpdater<Float>(
        setter = {
            lightSettings?.let { settings ->
                settings.batterySettingsModel?.energySaving?.adjustBrightness?.brightnessLevel =
                    it
                val accessory = AccessoryManager.getAccessory(accessoryModel.address)
                val completable = if (accessory is ILightAccessory) {
                    accessory.putLightSettings(accessoryModel.serialNumber, lightSettings!!)
                } else null
                completable
            } ?: Completable.complete()
        }
    )

    override fun onPause() {
        super.onPause()
        // After this, the next resume shows only what the cache and device report.
        nextMinLevel = null
    }

    /**
     * Sends the entire current model, not just the changed field. Every caller runs inside
     * lightSettings?.let, so the !! holds there. onFinish runs only on success, errors are just
     * printed, and nothing is sent for other accessory types.
     */
    private fun onBatterySettingsChanged(onFinish: () -> Unit = {}) {
        val accessory = AccessoryManager.getAccessory(accessoryModel.address)
        if (accessory is ILightAccessory) {
            accessory.putLightSettings(accessoryModel.serialNumber, lightSettings!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onFinish) { it.printStackTrace() }
        }
    }

    fun onStudioModeTurnedOn() {
        val accessory = AccessoryManager.getAccessory(accessoryModel.address)
        if (accessory is ILightAccessory) {
            // Fetches battery info and passes only its power source to the view. Unlike the
            // settings callbacks, this one has no isReady check.
            accessory.batteryInfo
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ batteryInfo ->
                    val powerSource = batteryInfo.powerSource
                    view.updateStudioModeTurnedOn(powerSource)
                }, {
                    it.printStackTrace()
                })
        }
    }

    fun onStudioModeDialogOptionAccepted(isStudioModeAccepted: Boolean) {
        // Accepting forces energy saving to 0, while declining leaves it unchanged because the
        // null skips that write. In both cases bypassBattery becomes 1 or 0.
        val adjustBrightness = if (isStudioModeAccepted) 0 else null
        lightSettings?.let { settings ->
            settings.batterySettingsModel?.bypassBattery = if (isStudioModeAccepted) 1 else 0
            adjustBrightness?.let {
                settings.batterySettingsModel
                    ?.energySaving?.enableEnergySavingMode = it
            }
            onBatterySettingsChanged()
            view.updateStudioModeIsEnabled(isStudioModeAccepted)
        }
    }

    fun onEnergyModeCheckedChange(energyMode: Int) {
        lightSettings?.let { settings ->
            settings.batterySettingsModel?.energySaving?.enableEnergySavingMode = energyMode
            settings.batterySettingsModel?.energySaving?.disableWifi = energyMode
            onBatterySettingsChanged()
            view.updateEnergySavingModeIsEnabled(energyMode == 1)
            view.updateWifiSwitchIsChecked(energyMode == 1)
        }
    }

    fun onMinimumBatteryLevelForAdjustChanged(
        level: Float
    ) {
        lightSettings?.let { settings ->
            nextMinLevel = level
            onBatterySettingsChanged {
                if (isReady) {
                    view.updateBatteryLevelFallThreshold(level)
                }
                settings.batterySettingsModel?.energySaving?.minimumBatteryLevel = level
            }
        }
    }

    fun onWifiIsEnabledChange(isEnabled: Boolean) {
        lightSettings?.let { settings ->

            settings.batterySettingsModel?.energySaving?.disableWifi = if (isEnabled) 1 else 0

            onBatterySettingsChanged()
            view.updateWifiSwitchIsChecked(isEnabled)
        }
    }

    fun onAdjustBrightnessIsRequiredChange(isRequired: Boolean) {
        lightSettings?.let { settings ->
            settings.batterySettingsModel
                ?.energySaving?.adjustBrightness?.enableAdjustBrightness = if (isRequired) 1 else 0

            onBatterySettingsChanged()
            view.updateAdjustBrightnessIsRequired(isRequired)
        }
    }

    fun onBrightnessChanged(progress: Int) {
        lightSettings?.let {
            // Passes the level as a Float to brightnessUpdater, whose setter stores it and writes
            // the model to the device.
            brightnessUpdater.value = progress.toFloat()
            if (isReady) {
                it.batterySettingsModel?.let { bSettings ->
                    getNewColor(bSettings)
                        ?.let { endColor ->
                            val startColor =
                                ResourceUtils.getColor(R.color.black)
                            // The preview is a two-stop array from black to the computed color.
                            // isGradient is true only for accessories that are not RGB.
                            view.updateBrightnessLevelWhenThresholdReached(
                                listOf(
                                    startColor,
                                    endColor
                                ).toIntArray(),
                                isGradient = !accessoryModel.isRGB()
                            )
                        }
                }
            }
        }
    }

    private fun getNewColor(batterySettingsModel: BatterySettingsModel): Int? {
        return getNewColorFromGradient(batterySettingsModel)
    }

    private fun getNewColorFromGradient(batterySettingsModel: BatterySettingsModel): Int {
        val startColor = ResourceUtils.getColor(R.color.white)
        val endColor = ResourceUtils.getColor(R.color.black)

        // Blends the white and black resource colors at fraction 0.5, so each ARGB channel lands
        // halfway between the two.
        val color = argbEvaluator.evaluate(0.5f, startColor, endColor) as Int

        return color
    }

    override fun onResume() {
        super.onResume()
        // Cached power-on settings fill the screen at once, before the device answers.
        AccessoryManager.getPowerOnSettings(accessoryModel.serialNumber)?.let {
            updateBatterySettingsUI(it)
        }
        val accessory = AccessoryManager.getAccessory(accessoryModel.address)
        if (accessory is ILightAccessory) {
            accessory.getLightSettings(accessoryModel.serialNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The cache is updated even when the view is no longer ready, so the next
                    // resume starts from the latest fetched values.
                    AccessoryManager.putPowerOnSettings(accessoryModel.serialNumber, it)
                    if (isReady) {
                        updateBatterySettingsUI(it)
                    }
                }, {
                    it.printStackTrace()
                })
        }
    }

    private fun updateBatterySettingsUI(powerSettings: PowerSettingsModel) {
        lightSettings = powerSettings
        nextMinLevel?.let {
            lightSettings?.batterySettingsModel?.energySaving?.minimumBatteryLevel = it
        }
        // Each flag shows as on only when the stored value equals 1; a missing model or a 0 both
        // show as off.
        view.updateStudioModeIsEnabled(lightSettings?.batterySettingsModel?.bypassBattery == 1)
        view.updateEnergySavingModeIsEnabled(lightSettings?.batterySettingsModel?.energySaving?.enableEnergySavingMode == 1)
        // May pass null when any part of the model chain is absent.
        view.updateBatteryLevelFallThreshold(lightSettings?.batterySettingsModel?.energySaving?.minimumBatteryLevel)
        view.updateWifiSwitchIsChecked(lightSettings?.batterySettingsModel?.energySaving?.disableWifi == 1)
        view.updateAdjustBrightnessIsRequired(lightSettings?.batterySettingsModel?.energySaving?.adjustBrightness?.enableAdjustBrightness == 1)
        lightSettings?.batterySettingsModel?.let { bSettings ->
            getNewColor(bSettings)
                ?.let { endColor ->
                    val startColor =
                        ResourceUtils.getColor(R.color.black)
                    // toInt truncates the stored brightness, so 37.9 is shown as 37. The value is
                    // null when any nested settings object is missing.
                    view.updateBrightnessLevelWhenThresholdReached(
                        listOf(
                            startColor,
                            endColor
                        ).toIntArray(),
                        lightSettings?.batterySettingsModel?.energySaving?.adjustBrightness?.brightnessLevel?.toInt()
                    )
                }
        }
    }

}
