/*
 * Lets the user pick a hue and saturation by touching a color wheel or a white gradient, moving a
 * cursor image and reporting the color as an HSB float array whose brightness is forced to 1. A
 * touch runs findSelectedPoint to clamp the position, moveCursor to place the cursor and
 * findSelectedColor to turn the point into HSB, and the listener receives the result. updateColor
 * runs the reverse path through findXY, which works only in Color mode. In White mode findXY
 * stores the color, posts Color to switchTypeLiveData and throws, and onLayout replays the stored
 * color later. dispatchDraw snapshots the gradient into a bitmap that White mode samples pixels
 * from.
 */
package com.valtenia.android.controlcenter.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Point
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.drawToBitmap
import androidx.lifecycle.MutableLiveData
import com.valtenia.android.controlcenter.R
import kotlinx.android.synthetic.main.view_colorpicker.view.*
import timber.log.Timber
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class ColorPickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private var colorListener: IColorChangingListener? = null
    /**
     * Assigning a different type swaps the gradient and cursor art, and assigning the current
     * value does nothing.
     */
    var type = ColorPickerType.Color
        set(value) {
            if (field != value) {
                field = value
                setColorPickerType(value)
            }
        }
    private var selectedPoint = PointF(0f, 0f)
    /**
     * Holds the last point computed by findXY.
     */
    private var lastCursorPoint: Point? = null
    /**
     * Last color reported to the listener or applied by findXY, kept as a separate copy.
     */
    var selectedHSBColor = floatArrayOf(0f, 0f, 0f)
        private set
    private val defaultCursorPosition = PointF(0f, 0f)
    /**
     * Set by findXY in White mode together with forceHSBColor, and cleared by onLayout when it
     * replays that color.
     */
    private var needUpdateOnColorSwitch = false
    private var forceHSBColor = floatArrayOf(0f, 0f, 0f)

    /**
     * Refreshed on every dispatchDraw; White mode reads pixels from it to get a color.
     */
    private var gradientBitmap: Bitmap? = null

    /**
     * Receives Color when updateColor is called in White mode; nothing in this class sets type
     * from it.
     */
    val switchTypeLiveData = MutableLiveData<ColorPickerType>()

    init {
        init(context, attrs, defStyleAttr)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        inflate(context, R.layout.view_colorpicker, this)
        val array = context.obtainStyledAttributes(attrs, R.styleable.ColorPickerView, defStyleAttr, 0)
        // Attribute index 0 is used as an ordinal into ColorPickerType, and the default 0 gives
        // Color.
        type = ColorPickerType.values()[array.getInt(0, 0)]
        array.recycle()
        cursor.x = defaultCursorPosition.x
        cursor.y = defaultCursorPosition.y
        // Called explicitly because the type setter skips when the attribute equals the default
        // Color, which would leave the cursor image and height unset.
        setColorPickerType(type)
    }

    fun setColorListener(listener: IColorChangingListener) {
        this.colorListener = listener
    }

    /**
     * The caller's array is changed in place, with brightness set to 1. Colors equal to the
     * current one under hsbColorsEquals are ignored, and the exception findXY throws in White mode
     * is logged instead of propagating.
     */
    fun updateColor(hsbColor: FloatArray) {
        removeBrightness(hsbColor)
        if (!hsbColorsEquals(hsbColor, selectedHSBColor)) {
            try {
                val point = findXY(hsbColor)
                selectedPoint = findSelectedPoint(point.x.toFloat(), point.y.toFloat())
                moveCursor()
            } catch (e: RuntimeException) {
                Timber.w(e)
            }
        }
    }

    /**
     * Truncates hue to whole degrees and saturation and brightness to hundredths, so hue 120.9
     * matches 120.1 and saturation 0.505 matches 0.509 (both give 50).
     */
    private fun hsbColorsEquals(color: FloatArray, newColor: FloatArray): Boolean {
        return color[0].toInt() == newColor[0].toInt()
                && (color[1] * 100).toInt() == (newColor[1] * 100).toInt()
                && (color[2] * 100).toInt() == (newColor[2] * 100).toInt()
    }

    private fun setColorPickerType(type: ColorPickerType) {
        when (type) {
            ColorPickerType.Color -> {
                gradientView.type = GradientView.GradientType.Color
                cursor.setImageResource(R.drawable.cursor_color_picker)
                cursor.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            ColorPickerType.White -> {
                gradientView.type = GradientView.GradientType.White
                cursor.setImageResource(R.drawable.cursor_color_picker_white)
                cursor.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
    }

    /**
     * After the children draw, White mode recomputes the clamped point from the cursor center and
     * repositions the cursor, without updating selectedHSBColor or notifying the listener.
     */
    override fun dispatchDraw(canvas: Canvas?) {
        super.dispatchDraw(canvas)
        gradientBitmap = gradientView.drawToBitmap()
        if (type == ColorPickerType.White) {
            fetchColor(
                cursor.x + (cursor.measuredWidth * 0.5f),
                cursor.y + (cursor.measuredHeight * 0.5f),
                sendCallback = false
            )
        }
    }

    /**
     * If type is still White here, findXY sets the flag again, so the replay repeats on later
     * layouts until Color is active.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (needUpdateOnColorSwitch) {
            needUpdateOnColorSwitch = false
            updateColor(forceHSBColor)
        }
    }

    /**
     * Returning true for ACTION_DOWN keeps the rest of the gesture coming to this view; other
     * actions return false.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        var handled = false
        when (event?.action) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_MOVE,
            MotionEvent.ACTION_UP -> {
                fetchColor(event.x, event.y)
                handled = true
            }
        }
        return handled
    }

    /**
     * Nothing happens if the clamped point has not moved. The listener is called only on an exact
     * array difference, unlike the truncating comparison in updateColor.
     */
    private fun fetchColor(x: Float, y: Float, sendCallback: Boolean = true) {
        val point = findSelectedPoint(x, y)
        if (point != selectedPoint) {
            selectedPoint = point
            moveCursor()
            val hsbColor = findSelectedColor()
            removeBrightness(hsbColor)
            if (!hsbColor.contentEquals(selectedHSBColor) && sendCallback) {
                selectedHSBColor = hsbColor
                colorListener?.onHSBColorChanged(selectedHSBColor)
            }
        }
    }

    /**
     * Keeps the whole cursor inside the view while it is centered on the point; with width 300 and
     * a cursor 40 wide, x 290 becomes 280 and x 5 becomes 20.
     */
    private fun findSelectedPoint(pointX: Float, pointY: Float): PointF {
        val x0 = cursor.measuredWidth * 0.5f
        val y0 = cursor.measuredHeight * 0.5f
        val x: Float
        val y: Float
        if (pointX + x0 > measuredWidth) {
            x = measuredWidth - x0
        } else if (pointX - x0 < 0) {
            x = x0
        } else {
            x = pointX
        }

        if (pointY + y0 > measuredHeight) {
            y = measuredHeight - y0
        } else if (pointY - y0 < 0) {
            y = y0
        } else {
            y = pointY
        }

        return PointF(x, y)
    }

    private fun moveCursor() {
        // Visibility is posted to a later frame, while the position below changes at once.
        post { cursor.visibility = View.VISIBLE }
        cursor.x = selectedPoint.x - cursor.measuredWidth * 0.5f
        cursor.y = selectedPoint.y - cursor.measuredHeight * 0.5f
    }

    private fun findSelectedColor(): FloatArray {
        if (type == ColorPickerType.Color) {
            // Hue from the angle around the center, saturation from the distance to it
            val dx = (selectedPoint.x - width * 0.5f)
            val dy = (selectedPoint.y - height * 0.5f)
            val radius = sqrt(dx * dx + dy * dy)
            val colorRadius = Math.min(width, height) * 0.5f

            // atan2 of dy and -dx plus 180 makes hue grow counterclockwise on screen: a point
            // right of center gives 360, above gives 90, left gives 180 and below gives 270, which
            // is the inverse of findXY.
            var angle = (atan2(dy.toDouble(), (-dx).toDouble()).toFloat() / PI * 180).toFloat()
            angle += 180f

            var saturation = radius / colorRadius
            // Points outside the circle, such as the corners, clamp to full saturation 1.
            saturation = 0f.coerceAtLeast(1f.coerceAtMost(saturation))

            return floatArrayOf(angle, saturation, 1f)
        }

        // Before the first dispatchDraw there is no bitmap, so the result stays at hue 0 and
        // saturation 0.
        val hsv = floatArrayOf(0f, 0f, 0f)
        gradientBitmap?.let { bitmap ->
            Color.colorToHSV(bitmap.getPixel(selectedPoint.x.toInt(), selectedPoint.y.toInt()), hsv)
        }

        return hsv
    }

    /**
     * In Color mode, with a 200x200 view, hue 90 and saturation 0.5 give radius 50 and the point
     * (100, 50) straight above the center; a copy of the color becomes selectedHSBColor.
     */
    private fun findXY(hsv: FloatArray): Point {
        removeBrightness(hsv)
        if (type != ColorPickerType.White) {
            val x0 = width * 0.5f
            val y0 = height * 0.5f
            val radius = hsv[1] * minOf(x0, y0)
            val x = (x0 + radius * cos(Math.toRadians(hsv[0].toDouble()))).toInt()
            val y = (y0 - radius * sin(Math.toRadians(hsv[0].toDouble()))).toInt()
            selectedHSBColor = hsv.clone()
            return Point(x, y).also { lastCursorPoint = it }
        } else {
            //Warning: We must use color picker for update color!
            needUpdateOnColorSwitch = true
            forceHSBColor = hsv.clone()
            switchTypeLiveData.postValue(ColorPickerType.Color)
            throw RuntimeException("We must use color picker for update color!")
        }
    }

    /**
     * Writes index 2 in place, so arrays shorter than three elements throw.
     */
    private fun removeBrightness(arr: FloatArray) {
        arr[2] = 1f
    }

    interface IColorChangingListener {
        fun onHSBColorChanged(hsbColor: FloatArray?)
    }

    enum class ColorPickerType {
        Color, White
    }
}
