/*
 * Maps a maximum-brightness byte to one of three tiers: 40, 65 or 100 percent, with 400, 700 or
 * 1000 lumen. It also picks the matching icon and strings and shows a popup balloon. The percent,
 * lumen and icon mappers all compare against 65 and 100 with the same boundaries, so they always
 * agree for one input. The string builders call the percent and lumen mappers, and
 * displayMaxBrightnessMessage shows the longer string in a balloon under an anchor view.
 */
package com.valtenia.android.controlcenter.utils

import android.content.Context
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.valtenia.android.controlcenter.R
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.BalloonSizeSpec

object MaxBrightnessUtils {

    const val PSU_DEPENDENT_MAX_BRIGHTNESS_100_PERCENTS: Byte = 100

    private const val PSU_DEPENDENT_MAX_BRIGHTNESS_100_LUMEN = 1_000

    private const val PSU_DEPENDENT_MAX_BRIGHTNESS_65_PERCENTS: Byte = 65

    private const val PSU_DEPENDENT_MAX_BRIGHTNESS_65_LUMEN = 700

    private const val PSU_DEPENDENT_MAX_BRIGHTNESS_40_PERCENTS: Byte = 40

    private const val PSU_DEPENDENT_MAX_BRIGHTNESS_40_LUMEN = 400

    /**
     * Below 100, the limited-brightness text gets the tier's percent and lumen; for example, 80
     * gives 65 and 700. At 100 or more, a fixed maximum text is used with no numbers.
     */
    private fun getToastString(context: Context, maxBrightness: Byte) = if (maxBrightness < PSU_DEPENDENT_MAX_BRIGHTNESS_100_PERCENTS) {
        context.getString(
            R.string.limited_brightness, getMaxBrightnessPercent(maxBrightness), getMaxBrightnessLumen(maxBrightness)
        )
    } else {
        context.getString(R.string.maximum_brightness)
    }

    /**
     * Both branches fill the same string resource. The else branch passes the 100 constant, which
     * yields 100 percent and 1000 lumen.
     */
    fun getShortString(context: Context, maxBrightness: Byte) = if (maxBrightness < PSU_DEPENDENT_MAX_BRIGHTNESS_100_PERCENTS) {
        context.getString(
            R.string.max_brightness_value, getMaxBrightnessPercent(maxBrightness), getMaxBrightnessLumen(maxBrightness)
        )
    } else {
        context.getString(
            R.string.max_brightness_value,
            getMaxBrightnessPercent(PSU_DEPENDENT_MAX_BRIGHTNESS_100_PERCENTS),
            getMaxBrightnessLumen(PSU_DEPENDENT_MAX_BRIGHTNESS_100_PERCENTS)
        )
    }

    fun displayMaxBrightnessMessage(
        context: Context, maxBrightness: Byte, anchorView: View, @ColorRes backgroundColor: Int = R.color.main_gray
    ) {
        // The balloon spans 95 percent of the width and fades in below the anchor with its arrow
        // centred. It dismisses itself after 4250 ms.
        Balloon.Builder(context)
            .setWidthRatio(0.95f)
            .setHeight(BalloonSizeSpec.WRAP)
            .setText(getToastString(context, maxBrightness))
            .setTextColorResource(R.color.white)
            .setTextSize(15f)
            .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
            .setArrowSize(12)
            .setArrowPosition(0.5f)
            .setPadding(12)
            .setCornerRadius(16f)
            .setBackgroundColorResource(backgroundColor)
            .setBalloonAnimation(BalloonAnimation.FADE)
            .setAutoDismissDuration(4250L)
            .build()
            .showAlignBottom(anchorView)
    }

    /**
     * Byte is signed, so inputs range from -128 to 127, and any negative value falls into the 400
     * lumen tier.
     */
    private fun getMaxBrightnessLumen(maxBrightness: Byte) = when {
        maxBrightness < PSU_DEPENDENT_MAX_BRIGHTNESS_65_PERCENTS -> PSU_DEPENDENT_MAX_BRIGHTNESS_40_LUMEN
        maxBrightness < PSU_DEPENDENT_MAX_BRIGHTNESS_100_PERCENTS -> PSU_DEPENDENT_MAX_BRIGHTNESS_65_LUMEN
        else -> PSU_DEPENDENT_MAX_BRIGHTNESS_100_LUMEN
    }

    @DrawableRes
    fun getMaxBrightnessIcon(maxBrightness: Byte) = when {
        maxBrightness < PSU_DEPENDENT_MAX_BRIGHTNESS_65_PERCENTS -> R.drawable.ic_max_brightness_40
        maxBrightness < PSU_DEPENDENT_MAX_BRIGHTNESS_100_PERCENTS -> R.drawable.ic_max_brightness_65
        else -> R.drawable.ic_max_brightness_100
    }

    fun getMaxBrightnessPercent(maxBrightness: Byte) = when {
        maxBrightness < PSU_DEPENDENT_MAX_BRIGHTNESS_65_PERCENTS -> PSU_DEPENDENT_MAX_BRIGHTNESS_40_PERCENTS
        maxBrightness < PSU_DEPENDENT_MAX_BRIGHTNESS_100_PERCENTS -> PSU_DEPENDENT_MAX_BRIGHTNESS_65_PERCENTS
        else -> PSU_DEPENDENT_MAX_BRIGHTNESS_100_PERCENTS
    }
}
