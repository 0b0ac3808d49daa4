/*
 * Binds a brightness slider row. It sets the title, clamps the stored brightness into the slider's
 * 3 to 100 range, and tints the thumb with a color blended between black and white from the
 * light's temperature, then adjusted by the current progress. applyUiData computes that base color
 * once and captures it in the seek bar listener. Each progress change then refreshes the value
 * label, reports user-driven changes through onAutoBrightnessChangedListener, and re-tints the
 * thumb. One ArgbEvaluator is kept per holder and reused on every bind.
 */
package com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.viewholders

import android.animation.ArgbEvaluator
import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import android.widget.SeekBar
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.databinding.ItemAccessorySettingsWifiBrightnessSliderVhBinding
import com.valtenia.android.controlcenter.shared.ui.views.OnTooltipSeekBarChangeListener
import com.valtenia.android.controlcenter.shared.ui.views.util.setProgressDrawableOrientation
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.AccessorySettingsItemClickType
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.AccessorySettingsUiData
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.AccessorySettingsUiDataType
import com.valtenia.android.controlcenter.utils.ResourceUtils
import com.valtenia.android.controlcenter.utils.adjustBrightness

class AccessorySettingsWifiBrightnessSliderVH(
    parent: ViewGroup,
    clickListener: (data: AccessorySettingsUiData) -> Unit,
    private val onAutoBrightnessChangedListener: (value: Int) -> Unit,
) : AccessorySettingsBaseVH(parent, R.layout.item_accessory_settings_wifi_brightness_slider_vh, clickListener) {
    private val binding = ItemAccessorySettingsWifiBrightnessSliderVhBinding.bind(itemView)
    private val argbEvaluator = ArgbEvaluator()

    override fun applyUiData(data: AccessorySettingsUiData) = with(binding) {
        val uiDataItem = data.type as AccessorySettingsUiDataType.WifiBrightnessSlider

        // The row content is disabled only when the item's click type is None.
        clContent.isEnabled = data.clickType != AccessorySettingsItemClickType.None
        val title = (data.type as AccessorySettingsUiDataType.WifiBrightnessSlider).title
        tvTitle.text = title

        sbBrightness.apply {
            minValue = 3
            maxValue = 100
            val brightness = data.wifiBrightness
            val minimumBrightnessSeekBar = IntRange(3, 100)
            // Out-of-range or missing values fall back to the minimum. For example, null gives 3,
            // 2.5 truncates to 2 and falls outside the range so it also gives 3, and 57.9
            // truncates to 57 and is kept.
            progress = if (brightness == null || !minimumBrightnessSeekBar.contains(brightness.toInt())) 3 else brightness.toInt()
            setProgressDrawableOrientation()
        }

        // 143 is the bottom of calculatePowerColor's range, so a missing temperature gives ratio 0
        // and a black base color.
        val primaryColor = calculatePowerColor(data.light.temperature ?: 143)

        updateThumbColor(primaryColor)

        // Setting the listener on every bind replaces the previous item's listener on a recycled
        // holder. Because it is attached after progress is set at bind, that initial assignment
        // does not reach this listener.
        sbBrightness.setOnSeekBarChangeListener(object : OnTooltipSeekBarChangeListener(tvBrightnessValue) {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                super.onProgressChanged(seekBar, progress, fromUser)
                tvBrightnessValue.text = progress.toString()
                // Only drags by the user are forwarded. Programmatic progress changes still update
                // the label and the thumb color.
                if (fromUser) onAutoBrightnessChangedListener.invoke(progress)
                updateThumbColor(primaryColor)
            }
        })
    }

    /**
     * The thumb drawable must be a GradientDrawable, or this cast throws a ClassCastException.
     */
    private fun ItemAccessorySettingsWifiBrightnessSliderVhBinding.updateThumbColor(primaryColor: Int) {
        // Adjust the color brightness to ensure it's always within the range of 3% to 100%
        val adjustedColor = primaryColor.adjustBrightness(sbBrightness.progress, 97)
        (sbBrightness.thumb as GradientDrawable).setColor(adjustedColor)
    }

    /**
     * Maps temperaturePower linearly from 143..345 onto a 0..1 ratio and blends black toward
     * white. For example, 244 gives 101 / 202 = 0.5, a gray halfway between the two colors.
     */
    private fun calculatePowerColor(temperaturePower: Int): Int {
        val minTemperaturePower = 143
        val maxTemperaturePower = 345
        // Normalize the temperature power value to a ratio between 0 and 1
        val ratio = (temperaturePower - minTemperaturePower).toFloat() / (maxTemperaturePower - minTemperaturePower)
        val whiteColor = ResourceUtils.getColor(R.color.white)
        val blackColor = ResourceUtils.getColor(R.color.black)
        return argbEvaluator.evaluate(ratio, blackColor, whiteColor) as Int
    }
}
