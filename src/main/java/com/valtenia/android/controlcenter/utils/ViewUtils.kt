/*
 * Extension helpers for views: enabling a whole subtree, changing a checkbox without notifying,
 * measuring, margins from gesture insets, reading the navigation mode and converting dp to pixels.
 */
package com.valtenia.android.controlcenter.utils

import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.core.view.WindowInsetsCompat
import com.valtenia.android.controlcenter.views.RangeSeekBar

/**
 * Recurses into nested groups, which are themselves toggled too; the receiver group's own state is
 * left unchanged.
 */
fun ViewGroup.switchEnableViews(enable: Boolean) {
    for (index in 0 until this@switchEnableViews.childCount) {
        val child = this@switchEnableViews.getChildAt(index)
        child.isEnabled = enable
        if (child is ViewGroup) {
            (child as ViewGroup).switchEnableViews(enable)
        }
    }
}

fun CheckBox.setSilentChecked(isChecked: Boolean, listener: CompoundButton.OnCheckedChangeListener) {
    // Detaching first keeps this programmatic change from invoking a callback; the given listener
    // then replaces any listener set earlier.
    setOnCheckedChangeListener(null)
    setChecked(isChecked)
    setOnCheckedChangeListener(listener)
}

fun View.calculateWidth(): Int {
    // An unspecified spec lets the view report its natural width whatever the parent allows, and
    // it overwrites the view's current measurement.
    val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    measure(unspecified, unspecified)
    return measuredWidth
}

fun RangeSeekBar.setProgressDrawableOrientation() {
    // Throws ClassCastException if the drawable is not a GradientDrawable; mutate keeps the
    // orientation change from reaching other views sharing the same drawable state.
    val progressDrawable = progressDrawable as GradientDrawable
    progressDrawable.mutate()
    progressDrawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT
}

fun View.isEdgeToEdgeEnabled(): Int {
    val resourceId = resources.getIdentifier("config_navBarInteractionMode", "integer",
        "android")
    // Returns the raw system integer, or 0 when the resource is absent.
    return if (resourceId > 0) {
        resources.getInteger(resourceId)
    } else 0
}

fun View.setGestureNavigateMargin() {
    // rootWindowInsets is null while the view is detached, and then nothing changes.
    rootWindowInsets?.let { rootWindowInsets ->
        WindowInsetsCompat.toWindowInsetsCompat(rootWindowInsets).systemGestureInsets.also {
            // Only horizontal insets are applied, and setMargins resets the top and bottom margins
            // to 0.
            if (it.left != 0 || it.right != 0) {
                setMargins(it.left, 0, it.right, 0)
            }
        }
    }
}

fun View.setMargins(
    left: Int = 0,
    top: Int = 0,
    right: Int = 0,
    bottom: Int = 0
) {
    // This is a no-op when the layout params are not margin params.
    if (layoutParams is ViewGroup.MarginLayoutParams) {
        val marginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams

        marginLayoutParams.setMargins(left, top, right, bottom)

        requestLayout()
    }
}

fun Float.dpToPx(view: View): Int {
    val metrics = view.context.resources.displayMetrics

    // For example, 8f at density 2.0 gives 16 px; toInt truncates, so 1.5f at density 1.5 gives
    // 2.25 and then 2.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, metrics).toInt()
}
