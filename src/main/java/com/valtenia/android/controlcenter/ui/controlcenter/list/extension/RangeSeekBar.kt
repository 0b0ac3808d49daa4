/*
 * Sets up a RangeSeekBar to show and edit a control's brightness. updateUi fixes the bar's range
 * at 3 to 100, seeds progress from the control's light brightness, orients the progress drawable,
 * and only then installs the listener. On each progress change, the listener rewrites the tooltip
 * text. In-range changes made by the user are forwarded as UpdateBrightness events, and values
 * outside the limits are pushed back inside them. Touch start and stop reach the caller's
 * callbacks after the base tooltip listener has handled them.
 */
package com.valtenia.android.controlcenter.ui.controlcenter.list.extension

import android.widget.SeekBar
import android.widget.TextView
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.core.database.entity.ControlModel
import com.valtenia.android.controlcenter.shared.ui.views.OnTooltipSeekBarChangeListener
import com.valtenia.android.controlcenter.shared.ui.views.RangeSeekBar
import com.valtenia.android.controlcenter.shared.ui.views.util.setProgressDrawableOrientation
import com.valtenia.android.controlcenter.ui.controlcenter.list.UpdateLighting

internal fun RangeSeekBar.setBrightnessListener(
    control: ControlModel,
    tooltip: TextView,
    rangeLimits: RangeLimits,
    onStartTracking: () -> Unit,
    onStopTracking: () -> Unit,
    onUpdate: (UpdateLighting) -> Unit
) {
    setOnSeekBarChangeListener(object : OnTooltipSeekBarChangeListener(tooltip) {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            super.onProgressChanged(seekBar, progress, fromUser)
            tooltip.text = context.getString(R.string.brightness, progress)
            // Both bounds are inclusive, so with the default limits a user value of 3 or 100 is
            // still reported.
            if (progress <= rangeLimits.maxLimit && rangeLimits.minLimit <= progress) {
                if (fromUser) {
                    onUpdate.invoke(UpdateLighting.UpdateBrightness(control, progress))
                }
            } else {
                // Clamps an out-of-range value: with limits 3 to 100, a progress of 1 becomes 3
                // and 120 becomes 100. Setting progress from code re-enters this method with
                // fromUser false, so the clamped value updates the tooltip but is not sent through
                // onUpdate.
                seekBar?.let {
                    it.progress = progress.coerceAtMost(rangeLimits.maxLimit)
                        .coerceAtLeast(rangeLimits.minLimit)
                }
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            super.onStartTrackingTouch(seekBar)
            onStartTracking.invoke()
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            super.onStopTrackingTouch(seekBar)
            onStopTracking.invoke()
        }
    })
}

fun RangeSeekBar.updateUi(
    controlModel: ControlModel,
    widget: TextView,
    rangeLimits: RangeLimits = RangeLimits(),
    onStartTracking: () -> Unit,
    onStopTracking: () -> Unit,
    onUpdate: (UpdateLighting) -> Unit
) {
    minValue = 3
    maxValue = 100
    // Progress is seeded from the model, which is a change from code, so the listener does not
    // report it as a user update.
    progress = controlModel.light.brightness.toInt()
    setProgressDrawableOrientation()
    setBrightnessListener(
        controlModel,
        widget,
        rangeLimits,
        onStartTracking,
        onStopTracking,
        onUpdate
    )
}
