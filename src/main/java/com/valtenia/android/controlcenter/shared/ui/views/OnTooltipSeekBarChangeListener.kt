/*
 * Moves a tooltip view so it stays centered over the seek bar thumb while the user drags. It shows
 * the tooltip when a touch starts and hides it when the touch stops.
 */
package com.valtenia.android.controlcenter.shared.ui.views

import android.view.View
import android.widget.SeekBar
import com.valtenia.android.controlcenter.shared.ui.views.util.calculateWidth

open class OnTooltipSeekBarChangeListener(private val tooltip: View) :
    SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // The thumb's left edge, found by adding the seek bar's left position to the thumb bounds.
        val xPosX = seekBar!!.left.toFloat() + seekBar.thumb.bounds.left
        // The tooltip is measured at its natural width. For example, an 80 px tooltip over a 20 px
        // thumb gives an offset of 30, which shifts it left so both centers line up.
        val xOffsetToCenterItem: Float = 0.5f * (tooltip.calculateWidth() - seekBar.thumb.bounds.width())
        val x = xPosX + -xOffsetToCenterItem
        tooltip.translationX = x
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        tooltip.visibility = View.VISIBLE
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        tooltip.visibility = View.GONE
    }
}
