/*
 * Draws a device power toggle in Compose: a 60dp circle holding an on or off icon, with a label
 * below it when off. When on, the circle gets a tinted background and a 2dp color ring. The ring's
 * colors come from ColorData. A Scene hands its whole list to SceneColorCircle, while a Solid
 * draws one stroke through TurnOnColorCircle. Taps and long presses go to the caller's callbacks,
 * and the previews cover each combination of on/off and solid/scene.
 */
package com.valtenia.android.controlcenter.ui.view

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.extention.createColorWithAlphaChannel
import com.valtenia.android.controlcenter.shared.ui.theme.smallTextGrey
import com.valtenia.android.controlcenter.ui.view.scene.SceneColorCircle
import com.valtenia.android.controlcenter.utils.UiText

/**
 * isOn defaults to false, so callers that omit it get the off icon and the "off" label.
 */
@Composable
fun DevicePowerButton(
    modifier: Modifier = Modifier,
    colorData: ColorData,
    isOn: Boolean = false,
    onClick: (() -> Unit)? = null,
    onLongClick: (() -> Unit)? = null,
) {
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .fillMaxHeight()
            .width(80.dp)
            .combinedClickable(
                onLongClick = onLongClick,
                onClick = { onClick?.invoke() }
            )
    ) {
        Box(
            modifier = Modifier
                .size(60.dp),
            contentAlignment = Alignment.Center
        ) {
            // A Scene takes its first color for the tint and the Solid ring. An empty list falls
            // back to white, so firstOrNull never leaves this null. For example, a list starting
            // with 0xFF0000 yields 0xFF0000.
            val colorInt = when (colorData) {
                is ColorData.Scene -> {
                    colorData.colorList.firstOrNull() ?: Color.White.toArgb()
                }
                is ColorData.Solid -> colorData.color
            }

            // The 6dp padding shrinks the circular background inside the 60dp box. When off it is
            // transparent, so only the icon shows.
            val configureModifier = Modifier
                .fillMaxSize()
                .padding(6.dp)
                .background(
                    color = if (isOn) colorInt.createColorWithAlphaChannel() else Color.Transparent,
                    shape = CircleShape
                )
            Image(
                painter = painterResource(
                    if (isOn) {
                        R.drawable.ic_power_on
                    } else {
                        R.drawable.ic_power_off
                    }
                ),
                contentDescription = null,
                modifier = configureModifier
            )
            // The ring is drawn only when on, layered above the icon. Both variants fill the 60dp
            // box and use a 2dp stroke.
            if (isOn) {
                when (colorData) {
                    is ColorData.Scene -> SceneColorCircle(
                        Modifier.fillMaxSize(), colorData.colorList, 2.dp
                    )
                    is ColorData.Solid -> TurnOnColorCircle(
                        Modifier.fillMaxSize(), 2.dp, colorInt
                    )
                }
            }
        }
        if (!isOn) {
            Text(
                text = UiText.StringResource(R.string.off).asString(),
                modifier = Modifier.padding(top = 76.dp),
                style = smallTextGrey
            )
        }
    }
}

@Composable
private fun TurnOnColorCircle(modifier: Modifier, thickness: Dp, color: Int) {
    // The 5dp padding insets the ring from the box edge. matchParentSize below makes the canvas
    // follow that inset area.
    Box(
        modifier = modifier
            .padding(5.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Keying remember on color and thickness rebuilds the draw lambda only when either
        // changes. thickness.toPx runs inside DrawScope at draw time, so it uses the current
        // density.
        val configureCanvasDraw: DrawScope.() -> Unit = remember(color, thickness) {
            return@remember let {
                myDrawScopeBody@{
                    // drawCircle with no radius or center fills the canvas's shorter side and
                    // centers there, giving one stroked ring.
                    drawCircle(
                        brush = SolidColor(color.createColorWithAlphaChannel()),
                        style = Stroke(width = thickness.toPx())
                    )
                }
            }
        }
        Canvas(
            modifier = Modifier.matchParentSize(),
            onDraw = configureCanvasDraw
        )
    }
}

@Preview
@Composable
fun DevicePowerButtonPreview() {
    DevicePowerButton(
        modifier = Modifier.height(150.dp),
        colorData = ColorData.Solid(0xFF0000),
        isOn = false
    )
}

@Preview
@Composable
fun DevicePowerButtonPreviewPowerOn() {
    DevicePowerButton(
        modifier = Modifier.height(150.dp),
        colorData = ColorData.Solid(0xFF00FF),
        isOn = true
    )
}

@Preview
@Composable
fun DevicePowerButtonPreviewPowerOnScene() {
    // This scene preview passes six colors. The first, 0xFF0000, sets the background tint, and the
    // whole list goes to SceneColorCircle.
    DevicePowerButton(
        modifier = Modifier.height(150.dp),
        colorData = ColorData.Scene(
            listOf(
                0xFF0000,
                0xFF8000,
                0xFFFF00,
                0x00FF00,
                0x0080FF,
                0x8000FF
            )
        ),
        isOn = true
    )
}

@Preview
@Composable
fun DevicePowerButtonPreviewPowerOffScene() {
    // With isOn false the scene colors draw nothing: no tint, no ring, only the off icon and
    // label.
    DevicePowerButton(
        modifier = Modifier.height(150.dp),
        colorData = ColorData.Scene(
            listOf(
                0xFF0000,
                0xFF8000,
                0xFFFF00,
                0x00FF00,
                0x0080FF,
                0x8000FF
            )
        ),
        isOn = false
    )
}
