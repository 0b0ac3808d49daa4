/*
 * Groups a start angle, a sweep angle and a Compose color into one immutable value.
 */
package com.valtenia.android.controlcenter.ui.view.scene

import androidx.compose.ui.graphics.Color

internal data class ArcData(
    val startAngle: Float,
    val sweepAngle: Float,
    val color: Color
)
