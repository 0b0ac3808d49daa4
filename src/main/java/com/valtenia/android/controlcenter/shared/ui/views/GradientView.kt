/*
 * Paints a color-picker background that depends on the view's size. In Color mode it draws a hue
 * sweep around the center and covers it with a circle that fades from opaque white to transparent.
 * In White mode it draws a left-to-right gradient built from a resource color array. Each shader
 * is built from the stored center, radius and width, so onSizeChanged stores these and rebuilds
 * the shaders, and setting type rebuilds them and redraws.
 */
package com.valtenia.android.controlcenter.shared.ui.views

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
import com.valtenia.android.controlcenter.shared.ui.R
import timber.log.Timber
import kotlin.math.min

class GradientView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {
    enum class GradientType {
        Color,
        White
    }

    /**
     * Only a real change rebuilds the shaders. An IllegalArgumentException from building a shader
     * is logged, so the setter does not throw to the caller.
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

    private var centerX: Float = 0f
    private var centerY: Float = 0f
    /**
     * This is half the shorter side, so the circle always fits. For example, a 300x200 view gets a
     * radius of 100 and a center of (150, 100).
     */
    private var saturationRadius: Float = 0f

    /**
     * Left and top stay 0, and only right and bottom follow the view size, so the rectangle covers
     * the whole view.
     */
    private var rect: Rect = Rect()
    private var gradientPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var saturationPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Lazy, so the resource array is read only the first time White mode builds its shader.
     */
    private val gradientColorsWhite: IntArray by lazy {
        resources.getIntArray(R.array.color_picker_whites)
    }

    private val sweepGradientColors =
        intArrayOf(Color.RED, Color.MAGENTA, Color.BLUE, Color.CYAN, Color.GREEN, Color.YELLOW, Color.RED)
    /**
     * The seven stops are about one sixth apart, with red at both ends so the hue wheel meets
     * itself without a visible seam.
     */
    private val sweepGradientPositions = floatArrayOf(0.0f, 0.166f, 0.333f, 0.499f, 0.666f, 0.833f, 0.999f)

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        saturationRadius = min(w,h) * 0.5f
        centerX = w * 0.5f
        centerY = h * 0.5f
        rect.right = this.width
        rect.bottom = this.height
        // The shaders capture the center and width when they are built, so they must be rebuilt
        // after these change.
        initPaints()
    }

    override fun onDraw(canvas: Canvas) {
        when (type) {
            GradientType.Color -> {
                canvas.drawRect(rect, gradientPaint)
                // The white circle is drawn on top of the hue sweep, so colors fade toward white
                // at the center.
                canvas.drawCircle(centerX, centerY, saturationRadius, saturationPaint)
            }
            GradientType.White -> {
                canvas.drawRect(rect, gradientPaint)
            }
        }
    }

    /**
     * If this runs before the first onSizeChanged, the center, radius and width are still 0.
     */
    private fun initPaints() {
        when (type) {
            GradientType.Color -> {
                val shader = SweepGradient(centerX, centerY, sweepGradientColors, sweepGradientPositions)
                gradientPaint.shader = shader
            }
            GradientType.White -> {
                val shader = LinearGradient(
                    0.0f,
                    0.0f,
                    width.toFloat(),
                    0.0f,
                    gradientColorsWhite,
                    null,
                    Shader.TileMode.CLAMP
                )
                gradientPaint.shader = shader
            }
        }
        // The saturation shader is built in both modes, but only Color mode draws it.
        val shader =
            RadialGradient(centerX, centerY, saturationRadius, 0xFFFFFFFF.toInt(), 0x00FFFFFF, Shader.TileMode.CLAMP)
        saturationPaint.shader = shader
    }
}
