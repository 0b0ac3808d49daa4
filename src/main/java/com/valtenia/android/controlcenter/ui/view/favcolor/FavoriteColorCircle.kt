/*
 * Draws a clickable favorite-color swatch on a Canvas as stacked circles: a fill in the given
 * color, a ring in that color at full brightness, and, only when selected, a thin outline at the
 * canvas edge. Both previews render it in a 48 dp box, one unselected and one selected.
 */
package com.valtenia.android.controlcenter.ui.view.favcolor

import androidx.annotation.ColorInt
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.valtenia.android.controlcenter.extention.createColorWithAlphaChannel
import com.valtenia.android.controlcenter.extention.toColorWithFullBrightness
import com.valtenia.android.controlcenter.shared.ui.theme.selectedLightingCircle

/**
 * Subtracted from the diameter, so the fill ends 3 dp inside each canvas edge, leaving a gap
 * before the selection outline.
 */
private val SELECTION_PADDING = 6.dp
private val SELECTION_THICKNESS = 1.dp
private val BRIGHTNESS_THICKNESS = 4.dp

@Composable
fun FavoriteColorCircle(
    modifier: Modifier = Modifier,
    @ColorInt color: Int,
    isSelected: Boolean = false,
    onClick: () -> Unit = {}
) {
    Box(
        modifier = modifier
            .padding(SELECTION_THICKNESS)
            .clickable { onClick() }
    ) {
        Canvas(modifier = Modifier.matchParentSize()) {
            // Example: a 48 dp box minus 1 dp padding per side gives a 46 dp canvas, so the radius
            // is (46 - 6) / 2 = 20 dp.
            val radius =
                (size.minDimension - SELECTION_PADDING.toPx()) / 2

            drawCircle(
                color = color.createColorWithAlphaChannel(),
                radius = radius
            )

            // Draw ring with full brightness
            val ringColor = color.toColorWithFullBrightness().createColorWithAlphaChannel()
            // A stroke is centered on its radius, so subtracting the thickness keeps the ring
            // inside the fill: radius 18 dp, painting from 16 to 20 dp.
            drawCircle(
                brush = SolidColor(ringColor),
                radius = (size.minDimension - SELECTION_PADDING.toPx() - BRIGHTNESS_THICKNESS.toPx()) / 2,
                style = Stroke(BRIGHTNESS_THICKNESS.toPx())
            )

            if (isSelected) {
                // With no radius given, the circle is drawn at half the canvas's smaller side, and
                // the outer half of the stroke falls into the Box's SELECTION_THICKNESS padding.
                drawCircle(
                    brush = SolidColor(selectedLightingCircle),
                    style = Stroke(SELECTION_THICKNESS.toPx())
                )
            }
        }
    }
}

@Preview
@Composable
private fun PreviewFavoriteColorCircle() {
    FavoriteColorCircle(
        modifier = Modifier.size(48.dp),
        color = 0xFFFF00
    )
}

@Preview
@Composable
private fun PreviewFavoriteColorCircleSelected() {
    FavoriteColorCircle(
        modifier = Modifier.size(48.dp),
        color = 0x0080FF,
        isSelected = true
    )
}
