/*
 * A touch color picker with two modes. Color mode maps the cursor's angle and distance on a wheel
 * to hue and saturation, and White mode samples a pixel from a snapshot of the gradient. A touch
 * flows through fetchColor: findSelectedPoint clamps the point, moveCursor places the cursor and
 * findSelectedColor derives an HSB array. The listener is told only when that array differs from
 * the last one. updateColor runs the reverse path through findXY. If the view is unmeasured or in
 * White mode, the color is parked in forceHSBColor and replayed on a later onLayout.
 */
package com.valtenia.android.controlcenter.shared.ui.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Point
import android.graphics.PointF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.core.view.drawToBitmap
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import com.valtenia.android.controlcenter.shared.ui.R
import com.valtenia.android.controlcenter.shared.ui.databinding.ViewColorpickerBinding
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import timber.log.Timber

class ColorPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Color shows the wheel with a small cursor. White shows a gradient with a full-height cursor
     * and is read pixel by pixel from gradientBitmap.
     */
    enum class ColorPickerType {
        Color,
        White
    }

    private lateinit var binding: ViewColorpickerBinding
    private var colorListener: IColorChangingListener? = null

    /**
     * Receives Color when findXY is asked to place a color in White mode, so an observer can
     * switch type before onLayout replays the parked color.
     */
    val switchTypeLiveData = MutableLiveData<ColorPickerType>()

    private var gradientBitmap: Bitmap? = null
    private var lastCursorPoint: Point? = null
    /**
     * Set whenever a color update must wait. onLayout clears it and replays forceHSBColor.
     */
    private var needUpdateOnColorSwitch: Boolean = false

    /**
     * The setter reapplies the gradient and cursor only on an actual change.
     */
    var type: ColorPickerType = ColorPickerType.Color
        set(value) {
            if (field != value) {
                field = value
                setColorPickerType(value)
            }
        }
    /**
     * Brightness is always 1 here, because both writers (fetchColor and findXY) run
     * removeBrightness first.
     */
    var selectedHSBColor: FloatArray = floatArrayOf(0f, 0f, 0f)
        private set
    /**
     * Cursor centre in view coordinates, always inside the bounds clamped by findSelectedPoint.
     */
    private var selectedPoint = PointF(0f, 0f)
    private val defaultCursorPosition = PointF(0f, 0f)

    private var forceHSBColor: FloatArray = floatArrayOf(0f, 0f, 0f)

    init {
        init(context, attrs, defStyleAttr)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        binding = ViewColorpickerBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.view_colorpicker, this)
        )

        val attributes = context.obtainStyledAttributes(attrs, R.styleable.ColorPickerView, defStyleAttr, 0)
        // The attribute is an ordinal: 0 gives Color and 1 gives White.
        type = ColorPickerType.entries.toTypedArray()[attributes.getInt(R.styleable.ColorPickerView_type, 0)]
        attributes.recycle()

        binding.cursor.x = defaultCursorPosition.x
        binding.cursor.y = defaultCursorPosition.y
        // Called directly because the setter skips the work when the attribute leaves type at its
        // default Color.
        setColorPickerType(type)
    }

    fun setColorListener(listener: IColorChangingListener) {
        colorListener = listener
    }

    /**
     * The caller's array is changed in place: its brightness becomes 1. Colors that
     * hsbColorsEquals judges equal to the current one are ignored.
     */
    fun updateColor(hsbColor: FloatArray) {
        removeBrightness(hsbColor)
        if (!hsbColorsEquals(hsbColor, selectedHSBColor)) {
            // findXY needs a measured size, so the color waits for onLayout.
            if (width == 0 || height == 0) {
                forceHSBColor = hsbColor.copyOf()
                needUpdateOnColorSwitch = true
                return
            }
            try {
                selectedPoint = findXY(hsbColor).let { findSelectedPoint(it.x.toFloat(), it.y.toFloat()) }
                moveCursor()
            } catch (e: RuntimeException) {
                Timber.w(e)
            }
        }
    }

    /**
     * Hue is compared in whole degrees and the other two channels in hundredths, truncated. For
     * example, hue 120.7 and 120.2 match, and saturation 0.504 and 0.509 both give 50 and match.
     */
    private fun hsbColorsEquals(color: FloatArray, newColor: FloatArray): Boolean {
        return color[0].toInt() == newColor[0].toInt() &&
                (color[1] * 100f).toInt() == (newColor[1] * 100f).toInt() &&
                (color[2] * 100f).toInt() == (newColor[2] * 100f).toInt()
    }

    /**
     * The White cursor stretches to the full height, so only its x position matters visually.
     */
    private fun setColorPickerType(type: ColorPickerType) {
        when (type) {
            ColorPickerType.Color -> {
                binding.gradientView.type = GradientView.GradientType.Color
                binding.cursor
                    .also { it.setImageResource(R.drawable.cursor_color_picker) }
                    .also { it.layoutParams.height = LayoutParams.WRAP_CONTENT }
            }
            ColorPickerType.White -> {
                binding.gradientView.type = GradientView.GradientType.White
                binding.cursor
                    .also { it.setImageResource(R.drawable.cursor_color_picker_white) }
                    .also { it.layoutParams.height = LayoutParams.MATCH_PARENT }
            }
        }
    }

    /**
     * The bitmap is recaptured on every draw, so White sampling follows the current gradient.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        gradientBitmap = binding.gradientView.drawToBitmap()

        // Re-samples at the cursor centre without a callback. It does work only when the clamped
        // centre moved, for example after a resize, and it leaves selectedHSBColor unchanged.
        if (type == ColorPickerType.White) {
            fetchColor(
                binding.cursor.x + binding.cursor.measuredWidth * 0.5f,
                binding.cursor.y + binding.cursor.measuredHeight * 0.5f,
                false
            )
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        if (needUpdateOnColorSwitch) {
            // Cleared before updateColor, because in White mode updateColor sets it again, keeping
            // the color pending until the type switch.
            needUpdateOnColorSwitch = false
            updateColor(forceHSBColor)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return when (event?.action) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_MOVE,
            MotionEvent.ACTION_UP -> {
                // ACTION_UP also samples, so the release position is reported.
                fetchColor(event!!.x, event.y)
                true
            }
            else -> false
        }
    }

    private fun fetchColor(x: Float, y: Float, sendCallback: Boolean = true) {
        val touchPoint = findSelectedPoint(x, y)

        // A point equal to the current one exits early, so repeated MOVE events at the same spot
        // send no callback.
        if (touchPoint != selectedPoint) {
            selectedPoint = touchPoint
            moveCursor()

            val hsbColor = findSelectedColor()
            removeBrightness(hsbColor)
            if (!hsbColor.contentEquals(selectedHSBColor) && sendCallback) {
                selectedHSBColor = hsbColor
                colorListener?.onHSBColorChanged(selectedHSBColor)
            }
        }
    }

    // Keeps the cursor fully inside the view bounds
    private fun findSelectedPoint(x: Float, y: Float): PointF {
        var newX = x
        var newY = y

        val cursorXCorrection = binding.cursor.measuredWidth * 0.5f
        val cursorYCorrection = binding.cursor.measuredHeight * 0.5f

        // With width 300 and a 40-px cursor, x 290 becomes 280 and x 5 becomes 20.
        newX = when {
            newX + cursorXCorrection > measuredWidth -> measuredWidth - cursorXCorrection
            newX - cursorXCorrection < 0 -> cursorXCorrection
            else -> newX
        }
        newY = when {
            newY + cursorYCorrection > measuredHeight -> measuredHeight - cursorYCorrection
            newY - cursorYCorrection < 0 -> cursorYCorrection
            else -> newY
        }

        return PointF(newX, newY)
    }

    /**
     * Places the cursor's top-left corner so that its centre sits on selectedPoint. Visibility is
     * posted, so the cursor appears on a later frame.
     */
    private fun moveCursor() {
        binding.cursor.apply {
            this@ColorPickerView.post {
                isVisible = true
            }
            x = selectedPoint.x - binding.cursor.measuredWidth * 0.5f
            y = selectedPoint.y - binding.cursor.measuredHeight * 0.5f
        }
    }

    private fun findSelectedColor(): FloatArray {
        return if (type == ColorPickerType.Color) {
            // On a 200x200 view, point (100,0) gives dx 0, dy -100 and atan2 -90°, so the hue is
            // 90. Point (200,100) gives 180+180, which is 360, the same hue as 0. The saturation
            // is the distance divided by the radius, clamped to 0..1.
            val dx = selectedPoint.x - width * 0.5f
            val dy = selectedPoint.y - height * 0.5f
            val distance = sqrt(dx * dx + dy * dy)
            val radius = width.coerceAtMost(height) * 0.5f

            // Hue from the angle around the center, saturation from the distance to it
            floatArrayOf(0f, 0f, 1f).apply {
                this[0] = (atan2(dy.toDouble(), (-dx).toDouble()).toFloat() /
                        PI * 180f).toFloat() + 180f
                this[1] = 0f.coerceAtLeast(1f.coerceAtMost(distance / radius))
            }
        } else {
            floatArrayOf(0f, 0f, 0f).apply {
                // Without a snapshot the result stays all zeros, and the caller then sets
                // brightness to 1.
                if (gradientBitmap != null) {
                    Color.colorToHSV(
                        gradientBitmap!!.getPixel(
                            selectedPoint.x.toInt(),
                            selectedPoint.y.toInt()
                        ), this
                    )
                }
            }
        }
    }

    // In white mode the position can't be derived from a color, so a switch to the color picker is requested
    private fun findXY(hsv: FloatArray): Point {
        // Besides returning the point, the Color branch records selectedHSBColor and
        // lastCursorPoint.
        removeBrightness(hsv)
        return when (type) {
            ColorPickerType.Color -> {
                val halfWidth = width * 0.5f
                val halfHeight = height * 0.5f
                // This inverts findSelectedColor. On 200x200, hue 90 with saturation 1 gives
                // radius 100, x = 100 and y = -100 + 100 = 0.
                val radius = hsv[1] * halfWidth.coerceAtMost(halfHeight)
                val x = (radius * cos(Math.toRadians(hsv[0].toDouble())) + halfWidth).toInt()
                val y = (-radius * sin(Math.toRadians(hsv[0].toDouble())) + halfHeight).toInt()
                selectedHSBColor = hsv.copyOf()
                lastCursorPoint = Point(x, y)
                return lastCursorPoint!!
            }
            ColorPickerType.White -> {
                needUpdateOnColorSwitch = true
                forceHSBColor = hsv.copyOf()
                switchTypeLiveData.postValue(ColorPickerType.Color)
                // The throw aborts updateColor, which catches it. The color is replayed on the
                // next layout after the switch.
                throw RuntimeException("We must use color picker for update color!")
            }
        }
    }

    /**
     * This mutates the given array, so callers of updateColor and findXY see brightness 1
     * afterwards.
     */
    private fun removeBrightness(hsb: FloatArray) {
        hsb[2] = 1f
    }

    /**
     * The listener receives the selectedHSBColor array itself, not a copy.
     */
    interface IColorChangingListener {
        fun onHSBColorChanged(hsbColor: FloatArray)
    }
}
