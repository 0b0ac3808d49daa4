/*
 * Keeps a tooltip centered above a seek bar's thumb while the progress changes, and shows it only
 * while the user is dragging.
 */
package com.valtenia.android.controlcenter.views

import android.view.View
import android.widget.SeekBar
import com.valtenia.android.controlcenter.utils.calculateWidth

open class OnTooltipSeekBarChangeListener(private val tooltip: View) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // With the bar's left edge at 16, the thumb's left bound at 100 and width 20, and a
        // tooltip 60 wide, this gives 96, so both centers sit at 126.
        var x = seekBar!!.left.toFloat()
        x += seekBar.thumb.bounds.left
        val width = tooltip.calculateWidth()
        x -= (width - seekBar.thumb.bounds.width()) * 0.5f
        tooltip.translationX = x
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        tooltip.visibility = View.VISIBLE
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        tooltip.visibility = View.GONE
    }
}
