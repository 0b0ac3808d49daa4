/*
 * Edits an accessory's power-on light settings, meaning the temperature, brightness and behavior
 * set through sliders and a spinner. The current settings live in lightSettings. On resume they
 * are filled from AccessoryManager's cache and then from the accessory, and
 * onPowerSettingsModelUpdated can also set them. Handlers do nothing while lightSettings is null.
 * Each user change mutates lightSettings, writes it to the accessory off the main thread, and
 * recolors the view when isReady holds. Preview colors come from the stored color for RGB
 * accessories and from a temperature gradient for the rest.
 */
package com.valtenia.android.controlcenter.ui.controlbehavior

import android.animation.ArgbEvaluator
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.core.AccessoryManager
import com.valtenia.android.controlcenter.models.AccessoryModel
import com.valtenia.android.controlcenter.models.PowerSettingsModel
import com.valtenia.android.controlcenter.models.isRGB
import com.valtenia.android.controlcenter.models.wrapper.ILightAccessory
import com.valtenia.android.controlcenter.mvpbase.BasePresenter
import com.valtenia.android.controlcenter.utils.Constants
import com.valtenia.android.controlcenter.utils.ResourceUtils
import com.valtenia.android.controlcenter.utils.convertPowerSettingsColorToFullViewColor
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class ControlBehaviorPresenter(
    var accessoryModel: AccessoryModel,
    view: ControlBehaviorView
) : BasePresenter<ControlBehaviorView>(view) {

    /**
     * Null until settings are read or supplied; every slider and spinner handler skips its work
     * while it is null.
     */
    private var lightSettings: PowerSettingsModel? = null

    /**
     * Reused to blend two ARGB colors by a fraction.
     */
    private val argbEvaluator = ArgbEvaluator()

    /**
     * Called when any field of control behavior view is changed by hand.
     * Put the changes to the accessory settings.
     */
    private fun onLightChanged() {
        // Only light accessories accept settings and others are skipped. The !! holds because
        // every caller has just set or null-checked lightSettings.
        val accessory = AccessoryManager.getAccessory(accessoryModel.address)
        if (accessory is ILightAccessory) {
            // The write runs on the IO scheduler; success is ignored and errors are only printed,
            // so the UI keeps the new values either way.
            accessory
                .putLightSettings(accessoryModel.serialNumber, lightSettings!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action {
                }, Consumer { e ->
                    e.printStackTrace()
                })
        }
    }

    /**
     * Called when temperature slider (playBar) is changed.
     */
    fun onTemperatureChanged(progress: Int) {
        lightSettings?.run {
            // The accessory is written before recoloring, so the write happens even when the view
            // is not ready.
            powerOnTemperature = progress
            onLightChanged()
            if (isReady) {
                // Temperature always uses the gradient, whether the accessory is RGB or not, and
                // the same color tints both sliders.
                val color = getNewColorFromGradient(this)
                view.updateColorTemperature(color)
                view.updateColorBrightness(intArrayOf(ResourceUtils.getColor(R.color.black), color))
            }
        }
    }

    /**
     * Called when brightness slider is changed.
     */
    fun onBrightnessChanged(progress: Int) {
        lightSettings?.run {
            powerOnBrightness = progress.toFloat()
            onLightChanged()
            if (isReady) {
                // A null color, possible for RGB settings, skips the view update.
                val color = getNewColor(this)
                color?.let {
                    // The progress drawable is redrawn only for accessories that are not RGB.
                    view.updateColorBrightness(
                        intArrayOf(ResourceUtils.getColor(R.color.black), it),
                        updateProgressDrawable = !accessoryModel.isRGB()
                    )
                }
            }
        }
    }

    /**
     * Called when picked color area clicked.
     */
    fun onSelectedColorClicked() {
        // Does nothing before settings are loaded.
        lightSettings?.let { view.showColorSettings(it) }
    }

    /**
     * Called when [lightSettings] is update.
     */
    fun onPowerSettingsModelUpdated(powerSettingsModel: PowerSettingsModel) {
        // Unlike a load on resume, a model supplied here is written to the accessory straight
        // away.
        lightSettings = powerSettingsModel
        onLightChanged()
        if (isReady) {
            // Progress is set while the drawable is left alone; a brightness of 63.7 shows as 63.
            getNewColor(powerSettingsModel)?.let { color ->
                view.updateColorBrightness(
                    colors = intArrayOf(
                        ResourceUtils.getColor(R.color.black),
                        color
                    ),
                    progress = powerSettingsModel.powerOnBrightness?.toInt(),
                    updateProgressDrawable = false
                )
                view.updateSelectedColor(color)
            }
        }
    }

    /**
     * Building gradient color from the power settings.
     * It used to update the color of brightness bar (playBar).
     */
    private fun getNewColor(settings: PowerSettingsModel): Int? {
        // RGB accessories show their stored color, which may be null; the others map temperature
        // onto a gradient.
        return if (accessoryModel.isRGB()) {
            getNewColorFromLightSettings(settings)
        } else{
            getNewColorFromGradient(settings)
        }
    }

    private fun getNewColorFromGradient(settings: PowerSettingsModel): Int {
        // Position of the temperature, offset by MIN_TEMPERATURE_VALUE and scaled by
        // MAX_DIFF_TEMPERATURE; at 0.3 the result is white.
        val progressGradientColor = (settings.powerOnTemperature - Constants.MIN_TEMPERATURE_VALUE) / Constants.MAX_DIFF_TEMPERATURE
        val maxMidColorPointValue = 0.3f
        val firstColorFraction: Float
        val firstColor: Int
        val secondColor: Int
        // Two-stage blend: 0.15 lands halfway from the start color to white, while 0.65 gives
        // (0.65 - 0.3) / 0.7 = 0.5, halfway from white to the end color.
        if (progressGradientColor < maxMidColorPointValue) {
            firstColorFraction = progressGradientColor / maxMidColorPointValue
            firstColor = ResourceUtils.getColor(R.color.color_start_temperature)
            secondColor = ResourceUtils.getColor(R.color.white)
        } else {
            firstColorFraction = (progressGradientColor - maxMidColorPointValue) / (1 - maxMidColorPointValue)
            firstColor = ResourceUtils.getColor(R.color.white)
            secondColor = ResourceUtils.getColor(R.color.color_end_temperature)
        }

        // ArgbEvaluator returns Any, hence the cast to Int.
        return argbEvaluator.evaluate(firstColorFraction, firstColor, secondColor) as Int
    }

    private fun getNewColorFromLightSettings(settings: PowerSettingsModel): Int? {
        return settings.convertPowerSettingsColorToFullViewColor()
    }

    /**
     * Called when Power ON settings spinner is changed.
     */
    fun onPowerOnChanged(behavior: Int) {
        // The behavior is stored and sent as given, and the view is updated only when ready.
        lightSettings?.run {
            powerOnBehavior = behavior
            onLightChanged()
            if (isReady) {
                view.updatePowerOnBehavior(behavior)
                checkViewType(behavior)
            }
        }
    }

    /**
     * Called when view become visible.
     * Pull the settings of accessory if necessary.
     */
    override fun onResume() {
        super.onResume()

        // Cached settings are shown first, so the screen fills before the accessory answers.
        AccessoryManager.getPowerOnSettings(accessoryModel.serialNumber)?.let {
            updatePowerSettingsUI(it)
        }
        val accessory = AccessoryManager.getAccessory(accessoryModel.address)
        if (accessory is ILightAccessory) {
            accessory
                .getLightSettings(accessoryModel.serialNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { powerSettings ->
                    AccessoryManager.putPowerOnSettings(accessoryModel.serialNumber, powerSettings)
                    if (isReady) {
                        updatePowerSettingsUI(powerSettings)
                    }
                }, Consumer { error -> error.printStackTrace() })
        }
    }

    /**
     * Update whole UI when accessory power on settings is read.
     */
    private fun updatePowerSettingsUI(powerSettings: PowerSettingsModel) {
        // Stored without calling onLightChanged, so loading never writes back to the accessory.
        lightSettings = powerSettings
        // With no color (RGB settings that yield null), the sliders and swatch keep their old
        // colors, but the behavior is still applied.
        getNewColor(powerSettings)?.let { color ->
            view.updateColorTemperature(
                color = color,
                progress = powerSettings.powerOnTemperature
            )
            view.updateColorBrightness(
                colors = intArrayOf(ResourceUtils.getColor(R.color.black), color),
                progress = powerSettings.powerOnBrightness?.toInt(),
                updateProgressDrawable = false
            )
            view.updateSelectedColor(color)
        }
        view.updatePowerOnBehavior(powerSettings.powerOnBehavior)
        checkViewType(powerSettings.powerOnBehavior)

    }

    private fun checkViewType(behavior: Int) {
        // Only behavior 2 changes the layout, which is chosen by whether the accessory is RGB.
        if (behavior == 2) {
            view.updateDefaultViewType(accessoryModel.isRGB())
        }
    }
}
