/*
 * Paints the picker background: in Color mode a hue sweep around the center with a white radial
 * fade on top, so saturation falls toward the center, and in White mode a horizontal gradient
 * through a resource color array. onSizeChanged records the geometry and rebuilds the shaders, and
 * the type setter rebuilds them when the mode changes. onDraw only paints with the prepared
 * paints.
 */
package com.valtenia.android.controlcenter.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import com.valtenia.android.controlcenter.R
import timber.log.Timber

class GradientView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private var rect = Rect()
    private var gradientPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var saturationPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var centerX = 0f
    private var centerY = 0f
    private var saturationRadius = 0f
    private val gradientColorsWhite: IntArray by lazy {
        resources.getIntArray(R.array.color_picker_whites)
    }
    /**
     * SweepGradient runs clockwise on screen from three o'clock, so red, magenta, blue and the
     * rest match hue growing counterclockwise in ColorPickerView; the repeated red closes the
     * ring.
     */
    private val SWEEP_GRADIENT_COLORS = intArrayOf(
        Color.RED,
        Color.MAGENTA,
        Color.BLUE,
        Color.CYAN,
        Color.GREEN,
        Color.YELLOW,
        Color.RED
    )

    private val SWEEP_GRADIENT_POSITIONS = floatArrayOf(
        0f, 0.166f, 0.333f, 0.499f, 0.666f, 0.833f, 0.999f
    )

    /**
     * The catch covers shader construction that fails before the first onSizeChanged has set a
     * radius.
     */
    var type: GradientType = GradientType.Color
        set(value) {
            if (field != value) {
                field = value
                try {
                    initPaints()
                    invalidate()
                } catch (e: IllegalArgumentException) {
                    Timber.e(e)
                }
            }
        }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Sized from the shorter side so the saturation circle fits inside the view.
        saturationRadius = Math.min(w, h) * 0.5f
        centerX = w * 0.5f
        centerY = h * 0.5f
        rect.right = w
        rect.bottom = h
        initPaints()
    }

    override fun onDraw(canvas: Canvas) {
        when (type) {
            GradientType.Color -> {
                canvas.drawRect(rect, gradientPaint)
                // Drawn over the sweep so the center is white; the corners outside the circle keep
                // the full sweep colors.
                canvas.drawCircle(centerX, centerY, saturationRadius, saturationPaint)
            }

            GradientType.White -> {
                canvas.drawRect(rect, gradientPaint)
            }
        }
    }

    private fun initPaints() {
        when (type) {
            GradientType.Color -> {
                val gradient: Shader = SweepGradient(
                    centerX,
                    centerY,
                    SWEEP_GRADIENT_COLORS,
                    SWEEP_GRADIENT_POSITIONS
                )
                gradientPaint.shader = gradient
            }

            GradientType.White -> {
                // Spans the current width from left to right, and CLAMP repeats the end colors
                // past either edge.
                val gradient = LinearGradient(
                    0f,
                    0f,
                    width.toFloat(),
                    0f,
                    gradientColorsWhite,
                    null,
                    Shader.TileMode.CLAMP
                )
                gradientPaint.shader = gradient
            }
        }
        // -0x1 is opaque white and 0x00FFFFFF is transparent white. RadialGradient rejects a
        // radius of zero or less with IllegalArgumentException, which happens while
        // saturationRadius is still 0. The paint is rebuilt in both modes but drawn only in Color
        // mode.
        val gradient: Shader = RadialGradient(
            centerX, centerY, saturationRadius, -0x1, 0x00FFFFFF,
            Shader.TileMode.CLAMP
        )
        saturationPaint.shader = gradient
    }

    enum class GradientType {
        Color, White
    }
}
