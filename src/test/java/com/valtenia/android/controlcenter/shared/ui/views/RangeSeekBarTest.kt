/*
 * Checks that RangeSeekBar maps a real range of 10..50 in steps of 5 onto progress steps, that its
 * listener receives real values rather than step indexes, and that OnTooltipSeekBarChangeListener
 * shows the tooltip, moves it and hides it again. The bar is laid out 300 px wide with a 20 px
 * thumb, so the thumb and tooltip positions can be computed.
 */
package com.valtenia.android.controlcenter.shared.ui.views

import android.app.Application
import android.graphics.drawable.GradientDrawable
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.valtenia.android.controlcenter.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RangeSeekBarTest {

    /**
     * The app theme gives the views their styled attributes.
     */
    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext<Application>(), R.style.AppTheme)

    @Test
    fun theSliderReportsRealValuesInStepsAndItsTooltipFollowsWithTheValue() {
        val bar = RangeSeekBar(context).apply {
            minValue = 10
            maxValue = 50
            step = 5
            thumb = GradientDrawable().apply { setSize(20, 20) }
            layout(0, 0, 300, 40)
        }
        // (50 − 10) / 5 = 8 steps.
        assertEquals(8, bar.max)
        val tooltip = TextView(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            visibility = View.GONE
        }
        val reported = mutableListOf<Int>()
        val listener = object : OnTooltipSeekBarChangeListener(tooltip) {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                super.onProgressChanged(seekBar, progress, fromUser)
                tooltip.text = progress.toString()
                reported += progress
            }
        }
        bar.setOnSeekBarChangeListener(listener)

        listener.onStartTrackingTouch(bar)
        assertEquals(View.VISIBLE, tooltip.visibility)
        // 27 lies 17 above the minimum, 3.4 steps, which rounds down to step 3. The reported value
        // is then 10 + 3 × 5 = 25.
        bar.progress = 27
        assertEquals(3, bar.progress)
        assertEquals(25, bar.gerValue())
        assertEquals(25, reported.last())
        assertEquals("25", tooltip.text.toString())
        val at25 = tooltip.translationX
        // 50 is step 8, the top of the range, so the thumb and the tooltip move right.
        bar.progress = 50
        assertEquals(listOf(25, 50), reported)
        assertTrue(tooltip.translationX > at25)
        listener.onStopTrackingTouch(bar)
        assertEquals(View.GONE, tooltip.visibility)

        // A step count given to setMax becomes the matching top value.
        bar.max = 4
        // Setting max to 4 steps makes the top value 10 + 4 × 5 = 30, while max still reads as 4.
        assertEquals(30, bar.maxValue)
        assertEquals(4, bar.max)
    }
}
