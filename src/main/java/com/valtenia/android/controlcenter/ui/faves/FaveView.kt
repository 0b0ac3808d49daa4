/*
 * Draws one faves slot from a FaveUI and routes taps by where they land. setFave, setRadius and
 * setOnRemoveClickListener store state and redraw; onDraw chooses the shape from fave.type.
 * onTouchEvent records the ACTION_DOWN point. performClick, reached through the framework's click
 * handling, tests that point against the badge and then the circle to choose the remove listener,
 * the empty-space listener or the ordinary click.
 */
package com.valtenia.android.controlcenter.ui.faves

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.hypot

/**
 * One round slot of a faves strip: a colour circle (ringed when selected), an "add" circle with a
 * plus, or nothing. While a remove listener is set, a colour slot shows a remove badge at its top
 * right; a tap on the badge removes, a tap beside the circle counts as a tap on empty space.
 */
class FaveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var fave: FaveUI = FaveUI()
        private set

    /**
     * 0 means unset; circleRadius then works the radius out from the view's size.
     */
    private var radius = 0

    private var removeListener: (() -> Unit)? = null
    private var emptySpaceListener: (() -> Unit)? = null

    /**
     * Set on ACTION_DOWN and cleared by performClick, so a click started in code never reuses an
     * old touch point.
     */
    private var touched = false
    private var touchX = 0f
    private var touchY = 0f

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    /**
     * Only a redraw is needed, because the measured size does not depend on the fave.
     */
    fun setFave(fave: FaveUI) {
        this.fave = fave
        invalidate()
    }

    /**
     * onMeasure derives the size from the radius, so a new layout is requested as well as a
     * redraw.
     */
    fun setRadius(radius: Int) {
        this.radius = radius
        requestLayout()
        invalidate()
    }

    fun setOnLongClick(action: () -> Unit) {
        setOnLongClickListener {
            action()
            true
        }
    }

    fun setOnEmptySpaceClickListener(action: (() -> Unit)?) {
        emptySpaceListener = action
    }

    /**
     * Setting or clearing the listener shows or hides the badge, so the view redraws.
     */
    fun setOnRemoveClickListener(action: (() -> Unit)?) {
        removeListener = action
        invalidate()
    }

    /**
     * A third of the circle radius, so radius 30 gives a badge of radius 10.
     */
    private val badgeRadius get() = circleRadius / 3f

    /**
     * An explicit radius wins; otherwise it is 75% of half the smaller side, so a 100x80 view
     * gives 40 * 0.75 = 30.
     */
    private val circleRadius: Float
        get() = if (radius > 0) radius.toFloat() else (minOf(width, height) / 2f) * 0.75f

    private val centerX get() = width / 2f
    private val centerY get() = height / 2f

    /**
     * The badge needs both a remove listener and a colour slot; ADD and EMPTY slots never show it.
     */
    private val showsBadge get() = removeListener != null && fave.type == FaveType.COLOR

    /**
     * With radius 30, size is 60 + 60 / 3 = 80 in integer maths; radius 0 leaves only the
     * suggested minimum height.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Room for the circle plus the selection ring and the remove badge around it.
        val size = (radius * 2 + radius * 2 / 3).coerceAtLeast(suggestedMinimumHeight)
        // resolveSize keeps the parent's limits: an exact spec wins, and an at-most spec caps the
        // size.
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val r = circleRadius
        when (fave.type) {
            FaveType.COLOR -> {
                // A colour slot with no colour draws a transparent circle.
                fillPaint.color = fave.faveColor ?: Color.TRANSPARENT
                canvas.drawCircle(centerX, centerY, r, fillPaint)
                if (fave.isSelected) {
                    strokePaint.color = Color.WHITE
                    // For r = 30, the ring is 3.75 wide and drawn at radius 35, outside the fill.
                    strokePaint.strokeWidth = r / 8f
                    canvas.drawCircle(centerX, centerY, r + r / 6f, strokePaint)
                }
                if (showsBadge) {
                    // The badge centre sits 0.7r right of and 0.7r above the centre, which is 21
                    // px each way for r = 30.
                    val bx = centerX + r * 0.7f
                    val by = centerY - r * 0.7f
                    fillPaint.color = Color.RED
                    canvas.drawCircle(bx, by, badgeRadius, fillPaint)
                    strokePaint.color = Color.WHITE
                    strokePaint.strokeWidth = badgeRadius / 4f
                    // Each arm of the cross reaches half the badge radius from its centre.
                    val d = badgeRadius / 2f
                    canvas.drawLine(bx - d, by - d, bx + d, by + d, strokePaint)
                    canvas.drawLine(bx - d, by + d, bx + d, by - d, strokePaint)
                }
            }
            FaveType.ADD -> {
                strokePaint.color = Color.GRAY
                strokePaint.strokeWidth = r / 10f
                canvas.drawCircle(centerX, centerY, r, strokePaint)
                val d = r / 2f
                canvas.drawLine(centerX - d, centerY, centerX + d, centerY, strokePaint)
                canvas.drawLine(centerX, centerY - d, centerX, centerY + d, strokePaint)
            }
            // Nothing is drawn for an empty slot.
            FaveType.EMPTY -> Unit
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            touched = true
            touchX = event.x
            touchY = event.y
        }
        // Returning super's result keeps the framework's click and long-click detection, which
        // later calls performClick.
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean {
        // Only a tap decides by where it landed; a click from code is a plain click.
        val fromTouch = touched
        touched = false
        val r = circleRadius
        // The hit area is 1.5 times the badge radius, so for r = 30 a tap within 15 px of the
        // badge centre removes.
        if (fromTouch && showsBadge &&
            hypot(touchX - (centerX + r * 0.7f), touchY - (centerY - r * 0.7f)) <= badgeRadius * 1.5f
        ) {
            removeListener?.invoke()
            return true
        }
        // The badge centre lies about 0.99r from the middle, so the badge test must run first or
        // badge taps could count as empty space.
        if (fromTouch && emptySpaceListener != null && hypot(touchX - centerX, touchY - centerY) > r) {
            emptySpaceListener?.invoke()
            return true
        }
        // Taps inside the circle, and clicks started in code, reach the normal click listener.
        return super.performClick()
    }
}
