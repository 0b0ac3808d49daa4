/*
 * Extension helpers for view state and layout. They enable or disable a view's descendants
 * recursively, set a checkbox without notifying its listener, and measure a view's natural width.
 * They also force a gradient progress drawable to run horizontally, read the platform navigation
 * mode, apply gesture insets as side margins and convert dp to pixels.
 */
package com.valtenia.android.controlcenter.shared.ui.views.util

import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import com.valtenia.android.controlcenter.shared.ui.views.RangeSeekBar

/**
 * Walks the tree depth-first. Only descendants change; the receiver's own enabled state is left as
 * it is.
 */
fun ViewGroup.switchEnableViews(enable: Boolean) {
    for (i in 0 until childCount) {
        val child = getChildAt(i)
        child.isEnabled = enable
        if (child is ViewGroup) {
            child.switchEnableViews(enable)
        }
    }
}

/**
 * The listener is detached so this change fires no callback. Afterwards the given listener
 * replaces whatever listener was set before.
 */
fun CheckBox.setSilentChecked(isChecked: Boolean, listener: CompoundButton.OnCheckedChangeListener) {
    this.setOnCheckedChangeListener(null)
    this.isChecked = isChecked
    this.setOnCheckedChangeListener(listener)
}

/**
 * Measuring with UNSPECIFIED returns the width the view wants, whatever space its parent offers,
 * and replaces the measured size until the next layout pass.
 */
fun View.calculateWidth(): Int {
    val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    measure(unspecified, unspecified)
    return measuredWidth
}

/**
 * The cast throws ClassCastException if the progress drawable is not a GradientDrawable. mutate()
 * keeps the orientation change from altering the constant state shared by other drawables from the
 * same resource.
 */
fun RangeSeekBar.setProgressDrawableOrientation() {
    val drawable = progressDrawable as GradientDrawable
    drawable.mutate()
    drawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT
}

/**
 * Returns the value of the platform's navigation bar interaction mode resource, or 0 when that
 * resource is not found.
 */
fun View.isEdgeToEdgeEnabled(): Int {
    val resourceId = resources.getIdentifier("config_navBarInteractionMode", "integer", "android")
    if (resourceId > 0) {
        return resources.getInteger(resourceId)
    }
    return 0
}

/**
 * rootWindowInsets is null while the view is not attached, and then nothing changes. Only the left
 * and right gesture insets are used, and the top and bottom margins are set to 0.
 */
fun View.setGestureNavigateMargin() {
    val insets = rootWindowInsets
    if (insets != null) {
        val windowInsets: Insets = WindowInsetsCompat.toWindowInsetsCompat(insets).getSystemGestureInsets()
        val marginLeft = windowInsets.left
        val marginRight = windowInsets.right
        if (marginLeft != 0 || marginRight != 0) {
            setMargins(marginLeft, 0, marginRight, 0)
        }
    }
}

/**
 * Does nothing unless the layout params are MarginLayoutParams.
 */
fun View.setMargins(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) {
    if (this.layoutParams is ViewGroup.MarginLayoutParams) {
        val p = this.layoutParams as ViewGroup.MarginLayoutParams
        p.setMargins(left, top, right, bottom)
        this.requestLayout()
    }
}

/**
 * toInt() truncates. For example, 1.5 dp at density 2.75 gives 4.125 px, which becomes 4.
 */
fun Float.dpToPx(view: View) = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    this,
    view.context.resources.displayMetrics
).toInt()
