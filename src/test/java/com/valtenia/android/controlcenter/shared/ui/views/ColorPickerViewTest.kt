/*
 * Tests ColorPickerView at 200×200 with native graphics so drawing really runs. Every HSB array
 * passed to the listener is recorded, and touches are made by sending ACTION_DOWN events straight
 * to onTouchEvent. The cursor's centre is read from the child with id cursor, in the picker's own
 * coordinates, which puts the wheel's centre at (100, 100).
 */
package com.valtenia.android.controlcenter.shared.ui.views

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ColorPickerViewTest {

    /**
     * Each report is appended, so tests read single() to check for exactly one report, or last()
     * for the newest.
     */
    private val reported = mutableListOf<FloatArray>()
    private val picker = ColorPickerView(ApplicationProvider.getApplicationContext<Application>()).apply {
        setColorListener(object : ColorPickerView.IColorChangingListener {
            override fun onHSBColorChanged(hsbColor: FloatArray) {
                reported += hsbColor
            }
        })
    }

    private fun layOut() {
        picker.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        picker.layout(0, 0, 200, 200)
        picker.draw(Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)))
    }

    private fun touch(x: Float, y: Float) =
        picker.onTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN, x, y, 0))

    private fun cursorCenter(): Pair<Float, Float> = picker.findViewById<View>(com.valtenia.android.controlcenter.R.id.cursor)
        .let { it.x + it.measuredWidth / 2f to it.y + it.measuredHeight / 2f }

    @Test
    fun theWheelReportsHueAndSaturationOfTheTouchedPointAndUpdateColorMovesTheCursor() {
        // A colour set before the first layout is placed once the wheel has its size.
        picker.updateColor(floatArrayOf(180f, 0.5f, 1f))
        layOut()
        // Hue 180 with saturation 0.5 puts the cursor 50 px left of the centre (100, 100), so full
        // saturation here spans 100 px. Coordinates are rounded to whole pixels.
        assertEquals(50f to 100f, cursorCenter().let { (x, y) -> Math.round(x).toFloat() to Math.round(y).toFloat() })
        // (100, 30) lies 70 px straight above the centre: 70 / 100 gives saturation 0.7, and the
        // upward direction gives hue 90.
        touch(100f, 30f)
        val hsb = reported.single()
        assertEquals(90f, hsb[0], 0.5f)
        assertEquals(0.7f, hsb[1], 0.01f)
        // The exact centre has zero saturation, whatever the hue.
        touch(100f, 100f)
        assertEquals(0f, reported.last()[1], 0.01f)

        // Only brightness differs from the first colour, and the cursor stays at (50, 100), so its
        // position depends on hue and saturation alone.
        picker.updateColor(floatArrayOf(180f, 0.5f, 0.3f))
        val (x, y) = cursorCenter()
        assertEquals(50f, x, 1f)
        assertEquals(100f, y, 1f)
        assertEquals(180f, picker.selectedHSBColor[0], 0.01f)
    }

    @Test
    fun whiteModeReportsColoursFromTheWhiteGradientAndAsksForTheWheelToShowAColour() {
        picker.type = ColorPickerView.ColorPickerType.White
        layOut()
        // x = 4 and x = 196 lie near the two horizontal ends of the 200 px view, at mid height.
        touch(4f, 100f)
        val warm = reported.last()
        touch(196f, 100f)
        val cold = reported.last()
        assertTrue("warm hue ${warm[0]}", warm[0] in 20f..40f && warm[1] > 0.4f)
        assertTrue("cold hue ${cold[0]}", cold[0] in 200f..225f && cold[1] in 0.05f..0.4f)

        picker.updateColor(floatArrayOf(120f, 1f, 1f))
        // The switch request only shows in switchTypeLiveData after the main looper has run its
        // pending work.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ColorPickerView.ColorPickerType.Color, picker.switchTypeLiveData.value)
    }
}
