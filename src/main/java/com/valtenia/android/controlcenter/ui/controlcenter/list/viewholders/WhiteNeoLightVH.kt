/*
 * Binds one control-list row for a white light: header icons (firmware dot, Wi‑Fi, battery,
 * remote, USB, maximum brightness), a brightness seek bar, a colour-temperature seek bar and a
 * power button. bind() fills the plain views first, then calls the helpers in a fixed order. The
 * colours of the brightness track, the brightness thumb, the temperature thumb and the power
 * button all come from the temperature seek bar's current progress, so that progress must be set
 * before they are drawn. User actions go to the listener as UpdateLighting events, and polling is
 * frozen while the brightness bar is dragged.
 */
package com.valtenia.android.controlcenter.ui.controlcenter.list.viewholders

import android.animation.ArgbEvaluator
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.core.database.entity.ControlModel
import com.valtenia.android.controlcenter.core.database.entity.getDisplayName
import com.valtenia.android.controlcenter.core.database.entity.isBatterySupported
import com.valtenia.android.controlcenter.core.database.entity.isPowerInfoSupported
import com.valtenia.android.controlcenter.core.database.entity.isRemoteControlSupported
import com.valtenia.android.controlcenter.databinding.ItemControlWhiteNeoLightBinding
import com.valtenia.android.controlcenter.models.BatteryPowerSource
import com.valtenia.android.controlcenter.shared.core.model.SignalStrength
import com.valtenia.android.controlcenter.shared.core.model.asSignalStrength
import com.valtenia.android.controlcenter.shared.ui.views.OnTooltipSeekBarChangeListener
import com.valtenia.android.controlcenter.shared.ui.views.util.calculateWidth
import com.valtenia.android.controlcenter.shared.ui.views.util.setProgressDrawableOrientation
import com.valtenia.android.controlcenter.ui.controlcenter.list.ControlModelItem
import com.valtenia.android.controlcenter.ui.controlcenter.list.OnControlClickListener
import com.valtenia.android.controlcenter.ui.controlcenter.list.UpdateLighting
import com.valtenia.android.controlcenter.ui.controlcenter.list.extension.RangeLimits
import com.valtenia.android.controlcenter.ui.controlcenter.list.extension.updateUi
import com.valtenia.android.controlcenter.ui.view.ColorData
import com.valtenia.android.controlcenter.ui.view.DevicePowerButton
import com.valtenia.android.controlcenter.utils.Constants
import com.valtenia.android.controlcenter.utils.MaxBrightnessUtils
import com.valtenia.android.controlcenter.utils.ResourceUtils
import com.valtenia.android.controlcenter.utils.convertValueToKelvin

class WhiteNeoLightVH(
    private val parent: ViewGroup,
    listener: OnControlClickListener?
) : BaseLightVH(parent, R.layout.item_control_white_neo_light, listener) {

    /**
     * Bound to the itemView that the base class inflates from item_control_white_neo_light.
     */
    private val binding = ItemControlWhiteNeoLightBinding.bind(itemView)

    /**
     * One evaluator is shared by every colour interpolation in this holder. It keeps no per-call
     * state.
     */
    private val argbEvaluator = ArgbEvaluator()

    /**
     * Click listeners and seek-bar callbacks are set again on every bind, so their lambdas hold
     * the controlModel of the current bind and not that of an earlier item shown in this reused
     * row.
     */
    override fun bind(controlModelItem: ControlModelItem) {
        val controlModel = controlModelItem.controlModel

        binding.ivInfo.setOnClickListener {
            listener?.onAccessoryInfoClick(controlModel.accessoryModel)
        }

        binding.tvAccessoryName.text = controlModel.accessoryModel.getDisplayName()

        binding.vAvailableFw.visibility = if (controlModel.accessoryModel.hasAvailableFirmwareUpdate) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // The Wi‑Fi icon is shown only when the accessory reports wifiInfo, and it is explicitly
        // hidden otherwise so a reused row does not keep an earlier item's icon.
        val wifiInfo = controlModel.accessoryModel.wifiInfo
        if (wifiInfo != null) {
            binding.ivWifiIcon.isVisible = true
            binding.ivWifiIcon.setImageResource(getWifiIcon(wifiInfo.asSignalStrength()))
        } else {
            binding.ivWifiIcon.isVisible = false
        }

        // The battery icon needs both battery support and a non-null batteryInfoModel. Both
        // failure branches hide it for the same reason as the Wi‑Fi icon.
        if (controlModel.accessoryModel.isBatterySupported()) {
            val batteryInfoModel = controlModel.batteryInfoModel
            if (batteryInfoModel != null) {
                binding.ivBatteryIcon.isVisible = true
                binding.ivBatteryIcon.setImageResource(getBatteryIcon(
                    isCharging = batteryInfoModel.powerSource == BatteryPowerSource.ExternalSource,
                    currentBatteryLevel = batteryInfoModel.level,
                    isBypassActive = controlModel.isBypassActive
                ))
            } else {
                binding.ivBatteryIcon.isVisible = false
            }
        } else {
            binding.ivBatteryIcon.isVisible = false
        }

        // The brightness upper limit is the percentage that MaxBrightnessUtils gives for the power
        // info's maximumBrightness, using 100 when there is no power info. Polling is frozen
        // between the start and the stop of a drag.
        binding.sbBrightness.updateUi(
            controlModel = controlModel,
            widget = binding.tvBrightnessValue,
            rangeLimits = RangeLimits(
                maxLimit = MaxBrightnessUtils.getMaxBrightnessPercent(
                    controlModel.accessoryModel.powerInfo?.maximumBrightness ?: 100
                ).toInt()
            ),
            onStartTracking = { listener?.freezePolling(controlModel) },
            onStopTracking = { listener?.unfreezePolling(controlModel) },
            onUpdate = { listener?.updateLighting(it) }
        )

        binding.sbTemperature.apply {
            minValue = Constants.MIN_TEMPERATURE_VALUE
            maxValue = Constants.MAX_TEMPERATURE_VALUE
            // When the model has no temperature, the bar sits at the minimum temperature value.
            progress = controlModel.light.temperature ?: Constants.MIN_TEMPERATURE_VALUE

            setProgressDrawableOrientation()

            setOnSeekBarChangeListener(object : OnTooltipSeekBarChangeListener(binding.tvTemperatureValue) {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    super.onProgressChanged(seekBar, progress, fromUser)
                    // The Kelvin label is refreshed on every progress change, including
                    // programmatic ones.
                    binding.tvTemperatureValue.text = ResourceUtils.getString(
                        R.string.temperature_k,
                        convertValueToKelvin(progress)
                    )
                    // Only changes made by the user are sent out, so setting progress from the
                    // model never sends an update back.
                    if (fromUser) {
                        listener?.updateLighting(UpdateLighting.UpdateTemperature(controlModel, progress))
                    }
                }
            })
        }

        // Order matters here. updateSeekBars and updatePowerView read sbTemperature.progress,
        // which was set above. updateTitleMargins runs last, after every header icon's visibility
        // has been decided.
        updateRemoteWidgets(controlModel)
        updateMaxBrightnessWidgets(controlModel)
        updateSeekBars()
        updatePowerView(controlModel)
        updateTitleMargins()
    }

    /**
     * The icon is visible only for remote-capable accessories. It starts as "unpaired" and is
     * replaced only when btInfo carries a remote accessoryId.
     */
    private fun updateRemoteWidgets(controlModel: ControlModel) {
        binding.ivRemoteIcon.isVisible =
            controlModel.accessoryModel.isRemoteControlSupported()

        binding.ivRemoteIcon.setImageResource(R.drawable.ic_remote_unpaired)

        controlModel.accessoryModel.btInfo?.remoteControl?.accessoryId?.let { accessoryId ->
            binding.ivRemoteIcon.setImageResource(getRemoteIcon(accessoryId))
        }
    }

    /**
     * All three icons are hidden first and shown again only when power info is supported and
     * present, so a reused row never shows stale state.
     */
    private fun updateMaxBrightnessWidgets(controlModel: ControlModel) {
        binding.ivUsbIcon.isVisible = false
        binding.ivMaxBrightnessIcon.isVisible = false
        binding.ivMaxBrightnessLimit.isVisible = false
        if (controlModel.accessoryModel.isPowerInfoSupported()) {
            controlModel.accessoryModel.powerInfo?.apply {
                // The USB icon is shown only for operationMode 1 or 2.
                binding.ivUsbIcon.isVisible = operationMode in 1..2

                binding.ivMaxBrightnessIcon.isVisible = true
                binding.ivMaxBrightnessIcon.setImageResource(MaxBrightnessUtils.getMaxBrightnessIcon(maximumBrightness))
                binding.ivMaxBrightnessIcon.setOnClickListener {
                    MaxBrightnessUtils.displayMaxBrightnessMessage(
                        parent.context,
                        maximumBrightness,
                        binding.ivMaxBrightnessIcon
                    )
                }

                // The limit marker appears only when maximumBrightness is below 100. Its position
                // is computed 100 ms later on the main thread, by which time the seek bar has
                // usually been measured.
                if (maximumBrightness < 100) {
                    binding.ivMaxBrightnessLimit.isVisible = true
                    Handler(Looper.getMainLooper()).postDelayed({
                        updateMaxLabelPosition(
                            maxBrightness = maximumBrightness
                        )
                    }, 100)
                }
            }
        }
    }

    /**
     * The marker is placed under the thumb position for the limit percentage. The usable track is
     * the width minus both paddings and one thumb width. Percent 3 maps to the track start and
     * percent 100 to its end. Example: width 400, paddings 20, thumb 40 → track 320. At 50 % the
     * offset is 320·47/97 ≈ 155.05; with a marker width of 24 this gives 155.05 − 12 + 20 + 20 ≈
     * 183.05.
     */
    private fun updateMaxLabelPosition(maxBrightness: Byte) {
        val seekBarWidth = binding.sbBrightness.measuredWidth
        val thumbWidth = binding.sbBrightness.thumb.intrinsicWidth

        // If the bar has not been measured yet, the marker keeps its old translation and nothing
        // retries.
        if (seekBarWidth > 0 && thumbWidth > 0) {
            val trackWidth = seekBarWidth -
                    binding.sbBrightness.paddingStart -
                    binding.sbBrightness.paddingEnd -
                    thumbWidth
            binding.ivMaxBrightnessLimit.translationX =
                trackWidth *
                        (MaxBrightnessUtils.getMaxBrightnessPercent(maxBrightness).toFloat() - 3) / 97 -
                        binding.ivMaxBrightnessLimit.width / 2 +
                        binding.sbBrightness.paddingStart +
                        thumbWidth / 2
        }
    }

    /**
     * The brightness track becomes a gradient from black to the current temperature colour.
     */
    private fun updateSeekBars() {
        val colorMin = ResourceUtils.getColor(R.color.black)
        val powerColor = calculatePowerColor()

        val brightnessTrackColors = intArrayOf(colorMin, powerColor)
        // The bounds are saved before the progress drawable is swapped and copied onto the new
        // one, so the new drawable keeps the size of the one it replaces.
        val bounds = binding.sbBrightness.progressDrawable.bounds
        (ResourceUtils.getDrawable(itemView.context, R.drawable.sb_track_brightness_24dp) as GradientDrawable).apply {
            colors = brightnessTrackColors
            binding.sbBrightness.progressDrawable = this
        }
        binding.sbBrightness.progressDrawable.bounds = bounds
        binding.sbBrightness.setProgressDrawableOrientation()
        // The brightness thumb colour is interpolated between black and the temperature colour by
        // progress / 97. Progress 0 gives black, and progress 97 gives the full temperature
        // colour.
        val brightnessValue = argbEvaluator.evaluate(
            binding.sbBrightness.progress / 97f,
            colorMin,
            powerColor
        ) as Int
        (binding.sbBrightness.thumb as GradientDrawable).setColor(brightnessValue)

        (binding.sbTemperature.thumb as GradientDrawable).setColor(powerColor)
    }

    /**
     * Sets Compose content for the power button, coloured like the temperature. A tap asks to
     * toggle power, and a long press goes to onAccessoryLongClick.
     */
    private fun updatePowerView(controlModel: ControlModel) {
        val powerColor = ColorData.Solid(calculatePowerColor())
        binding.cvPower.setContent {
            DevicePowerButton(
                colorData = powerColor,
                isOn = controlModel.light.on,
                onClick = {
                    listener?.updateLighting(UpdateLighting.SwitchPowerState(controlModel))
                },
                onLongClick = {
                    listener?.onAccessoryLongClick(controlModel)
                }
            )
        }
    }

    /**
     * The fraction is the temperature bar's progress divided by MAX_DIFF_TEMPERATURE. It blends
     * the start and end temperature colours, so this value changes whenever that progress changes.
     */
    private fun calculatePowerColor() = argbEvaluator.evaluate(
        binding.sbTemperature.progress / Constants.MAX_DIFF_TEMPERATURE,
        ResourceUtils.getColor(R.color.color_start_temperature),
        ResourceUtils.getColor(R.color.color_end_temperature)
    ) as Int

    @DrawableRes
    private fun getWifiIcon(signalStrength: SignalStrength) = when (signalStrength) {
        SignalStrength.LOW -> R.drawable.ic_wifi_low
        SignalStrength.MEDIUM -> R.drawable.ic_wifi_medium
        SignalStrength.HIGH -> R.drawable.ic_wifi_high
    }

    /**
     * Matching is case-insensitive, so "b" and "B" both give the B key. Any other id shows the
     * unpaired icon.
     */
    @DrawableRes
    private fun getRemoteIcon(accessoryIdCode: String) = when (accessoryIdCode.uppercase()) {
        "A" -> R.drawable.ic_remote_key_a
        "B" -> R.drawable.ic_remote_key_b
        "C" -> R.drawable.ic_remote_key_c
        else -> R.drawable.ic_remote_unpaired
    }

    /**
     * marginEnd is set to the width of the icon row so the name stops before the icons. Assigning
     * layoutParams back makes the view lay itself out again.
     */
    private fun updateTitleMargins() {
        (binding.tvAccessoryName.layoutParams as ViewGroup.MarginLayoutParams).apply {
            marginEnd = binding.llIcons.calculateWidth()
            binding.tvAccessoryName.layoutParams = this
        }
    }

    /**
     * Bypass mode wins over every battery state. The ranges are closed and checked in order, so a
     * shared boundary belongs to the lower band: charging at 20.0 shows 0–20, and charging at 95.0
     * shows 80–95. Any level outside 0–100, or NaN, falls through to the not-charging 0–20 icon,
     * even while charging.
     */
    @DrawableRes
    private fun getBatteryIcon(
        isCharging: Boolean,
        currentBatteryLevel: Float,
        isBypassActive: Boolean
    ) = when {
        isBypassActive -> {
            R.drawable.ic_bypassmode
        }

        // Charging statuses
        isCharging && currentBatteryLevel in 0.0f..20.0f -> {
            R.drawable.ic_battery_charging_0_20
        }

        isCharging && currentBatteryLevel in 20.0f..40.0f -> {
            R.drawable.ic_battery_charging_20_40
        }

        isCharging && currentBatteryLevel in 40.0f..60.0f -> {
            R.drawable.ic_battery_charging_40_60
        }

        isCharging && currentBatteryLevel in 60.0f..80.0f -> {
            R.drawable.ic_battery_charging_60_80
        }

        isCharging && currentBatteryLevel in 80.0f..95.0f -> {
            R.drawable.ic_battery_charging_80_95
        }

        isCharging && currentBatteryLevel in 95.0f..100.0f -> {
            R.drawable.ic_battery_charging_95_100
        }

        // Not charging
        !isCharging && currentBatteryLevel in 0.0f..20.0f -> {
            R.drawable.ic_battery_notcharging_0_20
        }

        !isCharging && currentBatteryLevel in 20.0f..40.0f -> {
            R.drawable.ic_battery_notcharging_20_40
        }

        !isCharging && currentBatteryLevel in 40.0f..60.0f -> {
            R.drawable.ic_battery_notcharging_40_60
        }

        !isCharging && currentBatteryLevel in 60.0f..80.0f -> {
            R.drawable.ic_battery_notcharging_60_80
        }

        !isCharging && currentBatteryLevel in 80.0f..100.0f -> {
            R.drawable.ic_battery_notcharging_80_100
        }

        else -> {
            R.drawable.ic_battery_notcharging_0_20
        }
    }
}
