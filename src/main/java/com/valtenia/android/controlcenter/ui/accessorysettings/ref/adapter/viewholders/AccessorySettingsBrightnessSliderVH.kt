/*
 * Binds a brightness slider row that shows a title, an optional description, a shade label and a
 * lux value. applyUiData sets the range and the starting progress, then turns the light's colour
 * temperature into one colour. It paints the track as a gradient from black to that colour, tints
 * the thumb, and then attaches a listener. On every progress change the listener refreshes both
 * labels and the thumb tint, and it forwards only user-made changes to
 * onAutoBrightnessChangedListener. The colour worked out at bind time is captured by the listener
 * and reused until the next bind.
 */
package com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.viewholders

import android.animation.ArgbEvaluator
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar

import androidx.annotation.StringRes

import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.databinding.ItemAccessorySettingsBrightnessSliderVhBinding
import com.valtenia.android.controlcenter.shared.ui.views.OnTooltipSeekBarChangeListener
import com.valtenia.android.controlcenter.shared.ui.views.util.setProgressDrawableOrientation
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.AccessorySettingsItemClickType
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.AccessorySettingsUiData
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.AccessorySettingsUiDataType
import com.valtenia.android.controlcenter.utils.Constants
import com.valtenia.android.controlcenter.utils.adjustBrightness
import com.valtenia.android.controlcenter.utils.ResourceUtils

class AccessorySettingsBrightnessSliderVH(
    parent: ViewGroup,
    clickListener: (AccessorySettingsUiData) -> Unit,
    private val onAutoBrightnessChangedListener: (Int) -> Unit,
) : AccessorySettingsBaseVH(parent, R.layout.item_accessory_settings_brightness_slider_vh, clickListener) {

    private val binding = ItemAccessorySettingsBrightnessSliderVhBinding.bind(itemView)
    /**
     * A single evaluator is kept per holder and reused for every colour interpolation.
     */
    private val argbEvaluator = ArgbEvaluator()

    override fun applyUiData(data: AccessorySettingsUiData) {
        // Throws ClassCastException if any other data type is bound here.
        val slider = data.type as AccessorySettingsUiDataType.BrightnessSlider
        binding.run {
            clContent.isEnabled = data.clickType != AccessorySettingsItemClickType.None
            tvTitle.text = slider.title
            // An empty description is set to GONE, so it takes no space in the row.
            tvDescription.visibility = if (slider.description.isEmpty()) View.GONE else View.VISIBLE
            tvDescription.text = slider.description

            sbBrightness.apply {
                minValue = 40
                maxValue = 1000
                // Values outside the supported range fall back to the minimum
                val value = data.autoBrightness?.takeIf { it in 40..1000 } ?: 40
                progress = value

                // For example, a value of 250 gives the balanced label and 40 gives the cozy one.
                tvSubTitle.text = resources.getString(toShadeName(value))
                tvSubTitle.visibility = View.VISIBLE

                sbBrightness.setProgressDrawableOrientation()

                // A missing temperature falls back to the minimum, which yields the start colour.
                val calculatePowerColor = calculatePowerColor(data.light.temperature ?: Constants.MIN_TEMPERATURE_VALUE)
                setTemperatureDependentGradient(binding, calculatePowerColor)
                // The listener is attached after progress is set, so this bind's own progress
                // assignment is not reported through it.
                setOnSeekBarChangeListener(object : OnTooltipSeekBarChangeListener(binding.tvBrightnessValue) {
                    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                        super.onProgressChanged(seekBar, progress, fromUser)
                        binding.tvSubTitle.text = resources.getString(toShadeName(progress))
                        binding.tvBrightnessValue.text = resources.getString(R.string.remote_control_brightness_lux, progress)
                        // Programmatic changes arrive with fromUser false and are not sent back to
                        // the listener.
                        if (fromUser) onAutoBrightnessChangedListener(progress)
                        updateThumbColor(binding, calculatePowerColor)
                    }
                })
            }
        }
    }

    private fun setTemperatureDependentGradient(binding: ItemAccessorySettingsBrightnessSliderVhBinding, newColor: Int) {

        val gradient = intArrayOf(
            ResourceUtils.getColor(R.color.black),
            newColor
        )

        // The bounds are read before the drawable is swapped, so the new track is drawn at the
        // same size as the one it replaces.
        val existingBounds = binding.sbBrightness.progressDrawable.bounds

        val drawable = ResourceUtils.getDrawable(itemView.context, R.drawable.sb_track_brightness_24dp) as GradientDrawable
        drawable.setColors(gradient)

        updateThumbColor(binding, newColor)

        binding.sbBrightness.progressDrawable = drawable
        binding.sbBrightness.progressDrawable.bounds = existingBounds

        // Orientation is applied again because the drawable it was set on has just been replaced.
        binding.sbBrightness.setProgressDrawableOrientation()
    }

    private fun updateThumbColor(binding: ItemAccessorySettingsBrightnessSliderVhBinding, primaryColor: Int) {
        // The thumb colour depends on both the power colour and the current progress, and 960 is
        // passed to adjustBrightness unchanged. The thumb must be a GradientDrawable, or the cast
        // below throws.
        val updatedColor = primaryColor.adjustBrightness(
            binding.sbBrightness.progress,
            960
        )

        (binding.sbBrightness.thumb as GradientDrawable).setColor(updatedColor)
    }

    private fun calculatePowerColor(temperature: Int): Int {
        // The fraction is 0 at MIN_TEMPERATURE_VALUE and 1 at that value plus
        // MAX_DIFF_TEMPERATURE. ArgbEvaluator blends each ARGB channel linearly between the start
        // and end colours.
        val fractionDynamic = (temperature - Constants.MIN_TEMPERATURE_VALUE) / Constants.MAX_DIFF_TEMPERATURE

        return argbEvaluator.evaluate(
            fractionDynamic,
            ResourceUtils.getColor(R.color.color_start_temperature),
            ResourceUtils.getColor(R.color.color_end_temperature)
        ) as Int
    }

    @StringRes
    private fun toShadeName(shade: Int): Int {
        // Checked from the top: 600 and up is bright, 200 to 599 is balanced, and anything lower,
        // including 40, is cozy.
        return when {
            shade >= 600 -> R.string.remote_control_brightness_bright
            shade >= 200 -> R.string.remote_control_brightness_balanced
            else -> R.string.remote_control_brightness_cozy
        }
    }
}
