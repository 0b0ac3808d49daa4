/*
 * Extends SeekBar so callers work in real values from minValue to maxValue in multiples of step,
 * while the base bar stores only a step index. Setting any of the three properties recomputes the
 * base max, setProgress maps a value down to an index, and a wrapping listener maps indices back
 * to values before forwarding them.
 */
package com.valtenia.android.controlcenter.views

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar
import timber.log.Timber

class RangeSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    SeekBar(context, attrs, defStyle) {

    private var seekBarListener: OnSeekBarChangeListener? = null

    var step = 1
        set(value) {
            field = value
            max = (maxValue - minValue) / value
        }

    var minValue = 0
        set(value) {
            field = value
            max = (maxValue - value) / step
        }

    var maxValue = 100
        set(value) {
            field = value
            max = (value - minValue) / step
        }

    override fun setOnSeekBarChangeListener(listener: OnSeekBarChangeListener?) {
        super.setOnSeekBarChangeListener(RangeSeekBarListener(listener))
        seekBarListener = listener
    }

    override fun setMax(max: Int) {
        // step is still 0 while the SeekBar constructor runs
        if (step == 0)
            step = 1
        val oldMax = maxValue
        // Turns an index count back into a value bound: with minValue 10 and step 5, max 18 gives
        // 100; a different bound goes through the maxValue setter, which calls back here with a
        // match.
        val newMax = minValue + max * step
        if (oldMax == newMax)
            super.setMax(max)
        else
            maxValue = newMax    // recursive call
    }

    override fun setMin(min: Int) {
        if (step == 0)
            step = 1
        minValue = min
        super.setMax((maxValue - minValue) / step)
    }

    fun gerValue(): Int {
        return minValue + progress * step
    }

    override fun setProgress(progress: Int) {
        // Maps a value to its index, e.g. 35 with minValue 10 and step 5 becomes 5; the division
        // truncates.
        super.setProgress((progress - minValue) / step)
    }

    override fun setProgress(progress: Int, animate: Boolean) {
        super.setProgress((progress - minValue) / step, animate)
    }

    inner class RangeSeekBarListener(private val listener: OnSeekBarChangeListener?) :
        OnSeekBarChangeListener {

        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // The caller's listener receives this value, not the raw index.
            val value = minValue + progress * step
            Timber.d("progress = $value")

            listener?.onProgressChanged(seekBar, value, fromUser)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            listener?.onStartTrackingTouch(seekBar)
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            listener?.onStopTrackingTouch(seekBar)
        }

    }

}
