/*
 * Maps a range from minValue to maxValue, moving in steps of step, onto SeekBar's zero-based
 * integer progress. Each property setter recomputes the underlying max as (maxValue - minValue) /
 * step. setProgress converts a range value into a step index, and the wrapping listener converts
 * an index back before forwarding it. For example, min 10, max 50 and step 5 give max 8;
 * setProgress(25) stores 3, and the callback reports 10 + 3*5 = 25.
 */
package com.valtenia.android.controlcenter.shared.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar
import timber.log.Timber

class RangeSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    SeekBar(context, attrs, defStyle) {
    /**
     * The listener is stored here, but every callback reaches it through RangeSeekBarListener.
     */
    private var seekBarListener: OnSeekBarChangeListener? = null

    var step: Int = 1
        set(value) {
            field = value
            // Integer division truncates. For example, a range of 0..100 with step 30 gives max 3,
            // so the highest reachable value is 90.
            setMax((maxValue - minValue) / value)
        }
    var maxValue: Int = 100
        set(value) {
            field = value
            setMax((value - minValue) / step)
        }
    var minValue: Int = 0
        set(value) {
            field = value
            setMax((maxValue - value) / step)
        }

    override fun setOnSeekBarChangeListener(l: OnSeekBarChangeListener?) {
        seekBarListener = l
        super.setOnSeekBarChangeListener(RangeSeekBarListener(l))
    }

    /**
     * A step of 0 is reset to 1 before any division or multiplication.
     */
    override fun setMax(max: Int) {
        if (step == 0) {
            step = 1
        }
        // Values computed by the property setters match and reach super. Any other value is a step
        // count turned into maxValue, whose setter calls setMax again.
        if (maxValue == max * step + minValue) {
            super.setMax(max)
        } else {
            maxValue = minValue + max * step
        }
    }

    /**
     * The minValue setter already updates max, and the call below sets the same value again.
     */
    override fun setMin(min: Int) {
        if (step == 0) {
            step = 1
        }
        minValue = min
        super.setMax((maxValue - minValue) / step)
    }

    /**
     * Returns the range value of the current position, the inverse of setProgress.
     */
    fun gerValue(): Int {
        return minValue + progress * step
    }

    override fun setProgress(progress: Int) {
        // The index truncates toward zero. For example, with min 10 and step 5, a value of 27
        // gives index 3.
        super.setProgress((progress - minValue) / step)
    }

    override fun setProgress(progress: Int, animate: Boolean) {
        super.setProgress((progress - minValue) / step, animate)
    }

    inner class RangeSeekBarListener(private val listener: OnSeekBarChangeListener?) :
        OnSeekBarChangeListener {

        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            // Listeners receive the range value, not the step index.
            val realProgress = minValue + progress * step
            Timber.d("progress = $realProgress")
            listener?.onProgressChanged(seekBar, realProgress, fromUser)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            listener?.onStartTrackingTouch(seekBar)
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            listener?.onStopTrackingTouch(seekBar)
        }
    }
}
