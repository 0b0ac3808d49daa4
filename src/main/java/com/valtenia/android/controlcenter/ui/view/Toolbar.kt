/*
 * Draws a 56 dp toolbar row with a single-line centered title between two optional text buttons,
 * and adds previews of several button combinations. AppToolbar places the left button, the title
 * and the right button in that order inside a Row. The title takes whatever width remains after
 * the two fixed-width button slots. Each button slot keeps its width even when its button is
 * hidden, so the title stays centered. A pressed button changes its label color, driven by an
 * interaction source that each button remembers for itself.
 */
package com.valtenia.android.controlcenter.ui.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.shared.ui.theme.mainBlue
import com.valtenia.android.controlcenter.shared.ui.theme.mainBlueTransparent
import com.valtenia.android.controlcenter.shared.ui.theme.primary
import com.valtenia.android.controlcenter.shared.ui.theme.titleText
import com.valtenia.android.controlcenter.shared.ui.theme.toolbarButtonText
import com.valtenia.android.controlcenter.utils.UiText

@Composable
fun AppToolbar(
    title: UiText = UiText.StringValue("Title"),
    leftButton: ToolbarButtonData = ToolbarButtonData(),
    rightButton: ToolbarButtonData = ToolbarButtonData()
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(primary),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both slots are 128 dp wide, so the title is centered in the row whichever buttons are
        // visible; for example, a 360 dp row leaves 104 dp for the title.
        ToolbarButton(leftButton, Alignment.CenterStart)
        Title(text = title)
        ToolbarButton(rightButton, Alignment.CenterEnd)
    }
}

@Composable
private fun RowScope.Title(text: UiText) {
    // A long title is cut to one line ending in an ellipsis instead of pushing the buttons out of
    // the row.
    Text(
        text = text.asString(),
        modifier = Modifier.weight(1f),
        style = titleText,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}

@Composable
private fun ToolbarButton(
    data: ToolbarButtonData,
    contentAlignment: Alignment
) {
    // remember keeps the same source across recompositions, so the pressed state survives them;
    // the TextButton below gets this same source and emits the press events that isPressed
    // collects.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // Only the label color changes while pressed; the icon keeps its mainBlue tint.
    val textStyle = if (isPressed) toolbarButtonText.copy(color = mainBlueTransparent) else toolbarButtonText

    // The Box is emitted even when the button is hidden, so a hidden button still reserves its 128
    // dp.
    Box(
        modifier = Modifier.width(128.dp),
        contentAlignment = contentAlignment
    ) {
        if (data.isVisible) {
            TextButton(
                onClick = data.onClick,
                interactionSource = interactionSource
            ) {
                // The icon is drawn before the label only when startImage is non-null; its null
                // contentDescription leaves the label as the only text for accessibility.
                data.startImage?.let {
                    Image(
                        painter = painterResource(it),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        colorFilter = ColorFilter.tint(color = mainBlue)
                    )
                }
                Text(
                    text = data.text.asString(),
                    style = textStyle
                )
            }
        }
    }
}

@Preview
@Composable
private fun ToolbarWithoutButtons() {
    AppToolbar()
}

@Preview
@Composable
private fun ToolbarWithLeftButtons() {
    AppToolbar(leftButton = ToolbarButtonData(isVisible = true))
}

@Preview
@Composable
private fun ToolbarWithRightButtons() {
    AppToolbar(rightButton = ToolbarButtonData(isVisible = true))
}

/**
 * This preview adds the back-arrow icon to the left button, so the icon and label appear side by
 * side.
 */
@Preview
@Composable
private fun ToolbarWithRightLeftButtons() {
    AppToolbar(
        leftButton = ToolbarButtonData(
            isVisible = true,
            startImage = R.drawable.ic_arrow_back
        ),
        rightButton = ToolbarButtonData(isVisible = true)
    )
}
