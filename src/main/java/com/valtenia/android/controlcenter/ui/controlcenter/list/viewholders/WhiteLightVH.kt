/*
 * Binds one white-light accessory row in the control center list: header icons, a brightness
 * slider, a color-temperature slider and a power button. bind fills the header from the
 * ControlModel, wires both sliders to the listener, then runs its helpers in a fixed order. The
 * power color comes from the temperature slider's progress, so every helper that reads it must run
 * after that progress is set. User actions do not change the model here; they go to the listener
 * as UpdateLighting requests, polling freeze calls or click callbacks.
 */
package com.valtenia.android.controlcenter.ui.controlcenter.list.viewholders

import android.animation.ArgbEvaluator
import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.SeekBar
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.core.database.entity.ControlModel
import com.valtenia.android.controlcenter.core.database.entity.getDisplayName
import com.valtenia.android.controlcenter.core.database.entity.isBatterySupported
import com.valtenia.android.controlcenter.core.database.entity.isRemoteControlSupported
import com.valtenia.android.controlcenter.databinding.ItemControlWhiteLightBinding
import com.valtenia.android.controlcenter.models.BatteryPowerSource
import com.valtenia.android.controlcenter.shared.core.model.SignalStrength
import com.valtenia.android.controlcenter.shared.core.model.asSignalStrength
import com.valtenia.android.controlcenter.shared.ui.views.OnTooltipSeekBarChangeListener
import com.valtenia.android.controlcenter.shared.ui.views.util.calculateWidth
import com.valtenia.android.controlcenter.shared.ui.views.util.setProgressDrawableOrientation
import com.valtenia.android.controlcenter.ui.controlcenter.list.ControlModelItem
import com.valtenia.android.controlcenter.ui.controlcenter.list.OnControlClickListener
import com.valtenia.android.controlcenter.ui.controlcenter.list.UpdateLighting
import com.valtenia.android.controlcenter.ui.controlcenter.list.extension.updateUi
import com.valtenia.android.controlcenter.ui.view.ColorData
import com.valtenia.android.controlcenter.ui.view.DevicePowerButton
import com.valtenia.android.controlcenter.utils.Constants
import com.valtenia.android.controlcenter.utils.ResourceUtils
import com.valtenia.android.controlcenter.utils.convertValueToKelvin

/**
 * Holds no model state of its own; each bind re-reads the item and resets every widget, so a
 * recycled holder shows only the latest item.
 */
internal class WhiteLightVH(
    parent: ViewGroup,
    listener: OnControlClickListener?
) : BaseLightVH(parent, R.layout.item_control_white_light, listener) {

    /**
     * View binding over the row view that BaseLightVH inflates from item_control_white_light.
     */
    private val binding = ItemControlWhiteLightBinding.bind(itemView)
    /**
     * One evaluator serves both the thumb color and the power color; evaluate returns Object,
     * hence the Int casts below.
     */
    private val argbEvaluator: ArgbEvaluator = ArgbEvaluator()

    override fun bind(controlModelItem: ControlModelItem) {
        val controlModel = controlModelItem.controlModel
        with(binding) {
            ivInfo.setOnClickListener { listener?.onAccessoryInfoClick(controlModel.accessoryModel) }
            tvAccessoryName.text = controlModel.accessoryModel.getDisplayName()
            vAvailableFw.isVisible = controlModel.accessoryModel.hasAvailableFirmwareUpdate
            // The wifi icon appears only when the accessory reports wifi info; otherwise it is
            // hidden explicitly, so a recycled row does not keep the previous item's icon.
            controlModel.accessoryModel.wifiInfo?.let { wifiInfo ->
                ivWifiIcon.isVisible = true
                ivWifiIcon.setImageResource(getWifiIcon(wifiInfo.asSignalStrength()))
            } ?: run {
                ivWifiIcon.isVisible = false
            }

            // The battery icon needs both battery support and a battery reading; if either is
            // missing, the icon is hidden.
            if (controlModel.accessoryModel.isBatterySupported()) {
                controlModel.batteryInfoModel?.let { batteryInfoModel ->
                    ivBatteryIcon.isVisible = true
                    ivBatteryIcon.setImageResource(
                        getBatteryIcon(
                            batteryInfoModel.powerSource == BatteryPowerSource.ExternalSource,
                            batteryInfoModel.level,
                            controlModel.isBypassActive
                        )
                    )
                } ?: run { ivBatteryIcon.isVisible = false }
            } else {
                ivBatteryIcon.isVisible = false
            }

            // Polling for this control is frozen from the start of a brightness drag until its
            // end, and value changes are forwarded to the listener as UpdateLighting.
            sbBrightness.updateUi(
                controlModel = controlModel,
                widget = tvBrightnessValue,
                onStartTracking = { listener?.freezePolling(controlModel) },
                onStopTracking = { listener?.unfreezePolling(controlModel) },
                onUpdate = { listener?.updateLighting(it) }
            )

            sbTemperature.run {
                minValue = Constants.MIN_TEMPERATURE_VALUE
                maxValue = Constants.MAX_TEMPERATURE_VALUE
                // A missing temperature falls back to the slider minimum, which keeps progress
                // inside the range set just above.
                progress = controlModel.light.temperature ?: Constants.MIN_TEMPERATURE_VALUE
                setProgressDrawableOrientation()
                setOnSeekBarChangeListener(object : OnTooltipSeekBarChangeListener(tvTemperatureValue) {
                    @SuppressLint("SetTextI18n")
                    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                        super.onProgressChanged(seekBar, progress, fromUser)
                        tvTemperatureValue.text =
                            ResourceUtils.getString(R.string.temperature_k, convertValueToKelvin(progress))
                        // Only user drags send an update; programmatic progress changes refresh
                        // just the kelvin label, so binding does not send the model's own value
                        // back through the listener.
                        if (fromUser) {
                            listener?.updateLighting(UpdateLighting.UpdateTemperature(controlModel, progress))
                        }
                    }
                })
            }
            // Order matters: updateSeekBars and updatePowerView read the sbTemperature progress
            // set above, and updateTitleMargins runs after every icon's visibility is settled.
            updateRemoteWidgets(controlModel)
            updateSeekBars()
            updatePowerView(controlModel)
            updateTitleMargins()
        }
    }

    private fun updateRemoteWidgets(controlModel: ControlModel) {
        with(binding) {
            // The image is reset to the unpaired key on every bind, even when the icon is hidden,
            // and is replaced only when a remote accessory id is present.
            ivRemoteIcon.isVisible = controlModel.accessoryModel.isRemoteControlSupported()
            ivRemoteIcon.setImageResource(R.drawable.ic_remote_unpaired)
            controlModel.accessoryModel.btInfo?.remoteControl?.accessoryId?.let { accessoryId ->
                ivRemoteIcon.setImageResource(getRemoteIcon(accessoryId))
            }
        }
    }

    private fun updateSeekBars() {
        with(binding) {
            val powerColor = calculatePowerColor()
            // The track runs from black to the power color. The brightness thumb takes the point
            // on that gradient at progress / 97f, so progress 0 gives black and 97 the full power
            // color. The temperature thumb uses the power color itself.
            val colors = intArrayOf(
                ResourceUtils.getColor(R.color.black),
                powerColor
            )
            // A drawable fresh from resources has empty bounds, so the old bounds are copied over
            // to keep the track sized without waiting for a new layout.
            val oldBounds = sbBrightness.progressDrawable.bounds
            val newDrawable = ResourceUtils.getDrawable(itemView.context, R.drawable.sb_track_brightness_24dp) as GradientDrawable
            newDrawable.colors = colors
            sbBrightness.progressDrawable = newDrawable
            sbBrightness.progressDrawable.bounds = oldBounds
            // Orientation is applied again because the progress drawable was just replaced.
            sbBrightness.setProgressDrawableOrientation()

            (sbBrightness.thumb as GradientDrawable).setColor(
                argbEvaluator.evaluate(sbBrightness.progress / 97f, colors[0], colors[1]) as Int
            )
            (sbTemperature.thumb as GradientDrawable).setColor(powerColor)
        }
    }

    private fun updatePowerView(controlModel: ControlModel) {
        val powerBackground = ColorData.Solid(calculatePowerColor())
        with(binding) {
            // The power button is a composable; each bind replaces its content with one that
            // captures the current controlModel and power color.
            cvPower.setContent {
                DevicePowerButton(
                    isOn = controlModel.light.on,
                    colorData = powerBackground,
                    onClick = { listener?.updateLighting(UpdateLighting.SwitchPowerState(controlModel)) },
                    onLongClick = { listener?.onAccessoryLongClick(controlModel) }
                )
            }
        }
    }

    /**
     * Blends the start and end temperature colors by sbTemperature.progress /
     * MAX_DIFF_TEMPERATURE, so both thumbs and the power button get the same color for a given
     * temperature.
     */
    private fun calculatePowerColor(): Int = with(binding) {
        argbEvaluator.evaluate(
            sbTemperature.progress / Constants.MAX_DIFF_TEMPERATURE,
            ResourceUtils.getColor(R.color.color_start_temperature),
            ResourceUtils.getColor(R.color.color_end_temperature)
        ) as Int
    }

    @DrawableRes
    private fun getWifiIcon(signalStrength: SignalStrength) = when (signalStrength) {
        SignalStrength.LOW -> R.drawable.ic_wifi_low
        SignalStrength.MEDIUM -> R.drawable.ic_wifi_medium
        SignalStrength.HIGH -> R.drawable.ic_wifi_high
    }

    /**
     * Ids are compared in upper case, so "a" and "A" both give key A; any other id shows the
     * unpaired icon.
     */
    @DrawableRes
    private fun getRemoteIcon(accessoryId: String) = when (accessoryId.uppercase()) {
        "A" -> R.drawable.ic_remote_key_a
        "B" -> R.drawable.ic_remote_key_b
        "C" -> R.drawable.ic_remote_key_c
        else -> R.drawable.ic_remote_unpaired
    }

    private fun updateTitleMargins() {
        with(binding) {
            (tvAccessoryName.layoutParams as MarginLayoutParams).apply {
                // The title's end margin matches the width of the icon strip, so a long name stops
                // before the icons.
                marginEnd = llIcons.calculateWidth()
                // Assigning layoutParams again makes the view request a new layout; changing the
                // margin field alone would not.
                tvAccessoryName.layoutParams = this
            }
        }
    }

    @DrawableRes
    private fun getBatteryIcon(
        isCharging: Boolean,
        currentBatteryLevel: Float,
        isBypassActive: Boolean
    ): Int {
        // The first match wins. Bypass overrides any level, and a shared boundary goes to the
        // lower band: a charging level of 20f gives charging_0_20. Levels outside 0..100, or NaN,
        // fall through to the else branch.
        return when {
            isBypassActive -> R.drawable.ic_bypassmode
            isCharging && currentBatteryLevel in 0f..20f -> R.drawable.ic_battery_charging_0_20
            isCharging && currentBatteryLevel in 20f..40f -> R.drawable.ic_battery_charging_20_40
            isCharging && currentBatteryLevel in 40f..60f -> R.drawable.ic_battery_charging_40_60
            isCharging && currentBatteryLevel in 60f..80f -> R.drawable.ic_battery_charging_60_80
            // Charging has separate 80..95 and 95..100 bands, while not charging covers 80..100 as
            // one band.
            isCharging && currentBatteryLevel in 80f..95f -> R.drawable.ic_battery_charging_80_95
            isCharging && currentBatteryLevel in 95f..100f -> R.drawable.ic_battery_charging_95_100
            !isCharging && currentBatteryLevel in 0f..20f -> R.drawable.ic_battery_notcharging_0_20
            !isCharging && currentBatteryLevel in 20f..40f -> R.drawable.ic_battery_notcharging_20_40
            !isCharging && currentBatteryLevel in 40f..60f -> R.drawable.ic_battery_notcharging_40_60
            !isCharging && currentBatteryLevel in 60f..80f -> R.drawable.ic_battery_notcharging_60_80
            !isCharging && currentBatteryLevel in 80f..100f -> R.drawable.ic_battery_notcharging_80_100
            else -> R.drawable.ic_battery_notcharging_0_20
        }
    }
}
