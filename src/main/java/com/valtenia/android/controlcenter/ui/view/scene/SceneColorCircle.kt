/*
 * Draws a ring of colored arcs, one per entry in colorList, with small gaps between them, plus an
 * optional centered icon and a thin outline ring when selected. SceneColorCircle pads its modifier
 * and draws on a Canvas that fills the padded box. toArcDataList turns the colors into angles,
 * drawSceneArc strokes each one, and icons are layered over the canvas as Images. The private
 * previews render one six-color list with different thicknesses, icons and selection.
 */
package com.valtenia.android.controlcenter.ui.view.scene

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.extention.createColorWithAlphaChannel
import com.valtenia.android.controlcenter.shared.ui.theme.selectedLightingCircle
import com.valtenia.android.controlcenter.ui.proscenes.common.toImageBitmap

private const val CIRCLE_DEGREE = 360
/**
 * Compose measures angles clockwise from the 3 o'clock position, so -90 starts the first arc at 12
 * o'clock.
 */
private const val INIT_ANGLE = -90
/**
 * Trimmed from each end of every segment, so neighbouring arcs sit two gaps apart.
 */
private const val SWEEP_GAP = 2
/**
 * Added to the stroke thickness when insetting arcs, which leaves room between the arcs and the
 * outline ring.
 */
private val SELECTION_PADDING = 6.dp
private val SELECTION_THICKNESS = 1.dp

@Preview
@Composable
private fun PreviewSceneColorCircle() {
    SceneColorCircle(
        modifier = Modifier.size(48.dp),
        colorList = listOf(
            0xFF0000,
            0xFF8000,
            0xFFFF00,
            0x00FF00,
            0x0080FF,
            0x8000FF
        ),
        thickness = 12.dp
    )
}

@Preview
@Composable
private fun PreviewSceneColorCircleSelected() {
    SceneColorCircle(
        modifier = Modifier.size(48.dp),
        colorList = listOf(
            0xFF0000,
            0xFF8000,
            0xFFFF00,
            0x00FF00,
            0x0080FF,
            0x8000FF
        ),
        thickness = 12.dp,
        isSelected = true
    )
}

@Preview
@Composable
private fun PreviewSceneColorCircleWithIcon() {
    SceneColorCircle(
        modifier = Modifier.size(48.dp),
        colorList = listOf(
            0xFF0000,
            0xFF8000,
            0xFFFF00,
            0x00FF00,
            0x0080FF,
            0x8000FF
        ),
        thickness = 6.dp,
        icon = R.drawable.ic_scene_bubbles,
        isSelected = true
    )
}

@Preview
@Composable
private fun PreviewSceneColorCircleWithBitmapIcon() {
    SceneColorCircle(
        modifier = Modifier.size(48.dp),
        colorList = listOf(
            0xFF0000,
            0xFF8000,
            0xFFFF00,
            0x00FF00,
            0x0080FF,
            0x8000FF
        ),
        thickness = 6.dp,
        iconBitmap = "<svg xmlns=\"http://www.w3.org/2000/svg\" xmlns:xlink=\"http://www.w3.org/1999/xlink\" width=\"100%\" height=\"100%\" viewBox=\"0 0 16 16\">\n<path id=\"icon\" fill=\"#d8d8d8\" fill-rule=\"evenodd\" d=\"M10,5.5l0,5c0,0.276 -0.224,0.5 -0.5,0.5l-3,0c-0.276,0 -0.5,-0.224 -0.5,-0.5l0,-5c0,-0.276 0.224,-0.5 0.5,-0.5l3,0c0.276,0 0.5,0.224 0.5,0.5Zm3,0.5l0,4c0,0.276 -0.224,0.5 -0.5,0.5l-1,0c-0.276,0 -0.5,-0.224 -0.5,-0.5l0,-4c0,-0.276 0.224,-0.5 0.5,-0.5l1,0c0.276,0 0.5,0.224 0.5,0.5Zm-8,0l0,4c0,0.276 -0.224,0.5 -0.5,0.5l-1,0c-0.276,0 -0.5,-0.224 -0.5,-0.5l0,-4c0,-0.276 0.224,-0.5 0.5,-0.5l1,0c0.276,0 0.5,0.224 0.5,0.5Zm10.5,0.5l-0,3c-0,0.276 -0.224,0.5 -0.5,0.5l-0.5,-0c-0.276,-0 -0.5,-0.224 -0.5,-0.5l0,-3c0,-0.276 0.224,-0.5 0.5,-0.5l0.5,-0c0.276,-0 0.5,0.224 0.5,0.5Zm-13.5,-0l-0,3c-0,0.276 -0.224,0.5 -0.5,0.5l-0.5,-0c-0.276,-0 -0.5,-0.224 -0.5,-0.5l0,-3c0,-0.276 0.224,-0.5 0.5,-0.5l0.5,-0c0.276,-0 0.5,0.224 0.5,0.5Z\"/>\n</svg>".toImageBitmap(),
        isSelected = true
    )
}

/**
 * Both icon and iconBitmap may be given; each is drawn centered at iconSize, with the bitmap drawn
 * last and therefore on top. When onClick is null the circle is not clickable.
 */
@Composable
fun SceneColorCircle(
    modifier: Modifier = Modifier,
    colorList: List<Int>,
    thickness: Dp = 8.dp,
    icon: Int? = null,
    iconBitmap: ImageBitmap? = null,
    iconSize: Dp = 18.dp,
    isSelected: Boolean = false,
    onClick: (() -> Unit)? = null
) {
    // The outline ring's stroke is centered on the canvas edge, so its outer half spills into this
    // 1dp padding instead of past the composable's bounds.
    val selectedModifier = modifier.padding(SELECTION_THICKNESS)
    // clickable comes after padding, so the touch area and ripple cover only the inner box.
    val clickModifier = if (onClick != null) selectedModifier.clickable { onClick() } else selectedModifier
    Box(modifier = clickModifier) {
        Canvas(modifier = Modifier.matchParentSize()) {
            // Arcs are drawn before the outline, so the outline paints over them.
            colorList.toArcDataList().forEach { drawSceneArc(it, thickness) }
            if (isSelected) {
                // With no radius or center given, drawCircle uses half the smaller canvas side and
                // the canvas center, putting the ring on the canvas edge.
                drawCircle(
                    brush = SolidColor(selectedLightingCircle),
                    style = Stroke(
                        width = SELECTION_THICKNESS.toPx()
                    )
                )
            }
        }
        icon?.let {
            Image(
                painter = painterResource(it),
                contentDescription = "scene icon",
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(iconSize)
            )
        }
        iconBitmap?.let {
            Image(
                bitmap = it,
                contentDescription = "scene icon",
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(iconSize)
            )
        }
    }
}


// Insets the arc by half of stroke plus padding on each side so the stroke stays inside the canvas.
private fun DrawScope.drawSceneArc(
    arcData: ArcData,
    thickness: Dp
) {
    // Worked example: a 48dp size with 12dp thickness gives a 46dp canvas, a 9dp topLeft and a
    // 28dp arc box. The stroke reaches 6dp beyond the path, so its outer edge stays 3dp inside the
    // canvas, clear of the ring.
    drawArc(
        color = arcData.color,
        startAngle = arcData.startAngle,
        sweepAngle = arcData.sweepAngle,
        useCenter = false,
        topLeft = Offset((thickness.toPx() + SELECTION_PADDING.toPx()) / 2, (thickness.toPx() + SELECTION_PADDING.toPx()) / 2),
        size = Size(size.width - thickness.toPx() - SELECTION_PADDING.toPx(), size.height - thickness.toPx() - SELECTION_PADDING.toPx()),
        style = Stroke(width = thickness.toPx())
    )
}

private fun List<Int>.toArcDataList(): List<ArcData> {
    // Returning early avoids dividing by zero below.
    if (size == 0) return emptyList()
    // Integer division: six colors give 60 degrees per segment.
    val sweepAngle = CIRCLE_DEGREE / size
    val sectionSweepAngle = sweepAngle - SWEEP_GAP
    // Traced for six colors: index 0 starts at -88 and sweeps 56 to -32, and index 1 starts at
    // -28. Each arc loses 2 degrees at its start and 4 at its end through both subtractions of
    // SWEEP_GAP.
    return mapIndexed { index, color ->
        ArcData(
            startAngle = (INIT_ANGLE + SWEEP_GAP + (index * sweepAngle)).toFloat(),
            sweepAngle = sectionSweepAngle.toFloat() - SWEEP_GAP,
            color = color.createColorWithAlphaChannel()
        )
    }
}
