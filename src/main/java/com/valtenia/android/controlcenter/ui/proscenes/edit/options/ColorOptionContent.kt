/*
 * Renders the edit control for one pro scene color option: a divider, a grey row with the option
 * title and a color swatch, then a footer hint. The option's value string is parsed into a color
 * int and drawn by a FaveView hosted through AndroidView. The scene name comes from the view
 * model's LiveData, observed as Compose state. Tapping the swatch sends an edit request to the
 * supplied opener, and the chosen color comes back through onColorUpdated together with the option
 * it belongs to.
 */
package com.valtenia.android.controlcenter.ui.proscenes.edit.options

import android.graphics.Color
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.valtenia.android.controlcenter.feature.jsscenes.getDefaultColors
import com.valtenia.android.controlcenter.shared.ui.theme.mainGrey
import com.valtenia.android.controlcenter.shared.ui.theme.primary
import com.valtenia.android.controlcenter.shared.ui.theme.regularText
import com.valtenia.android.controlcenter.ui.faves.FaveType
import com.valtenia.android.controlcenter.ui.faves.FaveUI
import com.valtenia.android.controlcenter.ui.faves.FaveView
import com.valtenia.android.controlcenter.ui.proscenes.ProSceneOptionUiData
import com.valtenia.android.controlcenter.ui.proscenes.edit.IEditProSceneVM
import com.valtenia.android.controlcenter.ui.proscenes.edit.mockEditProSceneVM
import com.valtenia.android.controlcenter.ui.scenes.edit.OpenSceneEditColorSettings
import com.valtenia.android.controlcenter.utils.UiText

/**
 * Stacks the divider, the color row and the option's hint text, in that order, in a top-aligned
 * column.
 */
@Composable
fun ColorOptionContent(
    viewModel: IEditProSceneVM,
    sceneOption: ProSceneOptionUiData.ProSceneColorOptionUiData,
    openSceneEditColorSettings: (OpenSceneEditColorSettings) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The 16dp start indent matches the row's 16dp horizontal padding, so the divider lines up
        // with the title text.
        Divider(modifier = Modifier, color = primary, thickness = 1.dp, startIndent = 16.dp)
        EditOneColor(viewModel, sceneOption, openSceneEditColorSettings)
        HintInFooter(sceneOption.info)
    }
}

/**
 * Connects the option to the view model: it reads the scene name and forwards each selected color,
 * paired with this option, to onColorUpdated.
 */
@Composable
fun EditOneColor(
    viewModel: IEditProSceneVM,
    sceneOption: ProSceneOptionUiData.ProSceneColorOptionUiData,
    openSceneEditColorSettings: (OpenSceneEditColorSettings) -> Unit
) {
    // This is null until the LiveData emits, and the empty-string fallback below covers that case.
    val sceneName: String? by viewModel.sceneName.observeAsState()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(mainGrey),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Color.parseColor throws IllegalArgumentException on a malformed string, so
        // sceneOption.value must be a valid color string such as "#FF0000".
        SingleColorRow(
            sceneOption.title,
            Color.parseColor(sceneOption.value),
            sceneName ?: "",
            contentHeight = COLOR_CONTENT_HEIGHT,
            openSceneEditColorSettings = openSceneEditColorSettings,
            onColorSelected = { viewModel.onColorUpdated(sceneOption, it) })
    }
}

/**
 * Holds no color state of its own. A new swatch color appears only when the caller recomposes it
 * with a new color argument.
 */
@Composable
fun SingleColorRow(
    title: String,
    color: Int,
    sceneName: String,
    contentHeight: Dp = COLOR_CONTENT_HEIGHT,
    openSceneEditColorSettings: (OpenSceneEditColorSettings) -> Unit,
    onColorSelected: (Int) -> Unit
) {
    // The row has a fixed height of contentHeight, and the swatch is given the same height, so the
    // swatch fills the row vertically.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(contentHeight)
            .background(mainGrey)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = UiText.StringValue(title).asString(),
            modifier = Modifier,
            style = regularText
        )
        // The weighted spacer takes all remaining width, which pushes the swatch to the row's end
        // edge.
        Spacer(modifier = Modifier.weight(1f))
        // The factory runs only when the view is created, while update runs again on
        // recomposition. The click listener and fave are set in update so they pick up the latest
        // color, sceneName and callback instead of keeping the first ones.
        AndroidView(
            factory = { context ->
                FaveView(context).also {
                    it.setOnRemoveClickListener(null)
                }
            },
            modifier = Modifier
                .wrapContentWidth()
                .height(contentHeight),
            update = { view ->
                // Tapping the swatch opens the color editor for this scene
                view.setOnClickListener {
                    // The request carries the color and callback captured at the most recent
                    // update, so the editor sees the currently shown color.
                    openSceneEditColorSettings(
                        OpenSceneEditColorSettings.EditProSceneColor(
                            sceneName,
                            color,
                            onColorSelected
                        )
                    )
                }
                view.setFave(FaveUI(FaveType.COLOR, color, false))
                view.setRadius(21.dp.toPx())
                view.invalidate()
            },
        )
    }
}

@Preview
@Composable
private fun PreviewColorOptionContent() {
    // Index 1 is read below, so the default list must hold at least two colors. The empty opener
    // makes taps in the preview do nothing.
    val defaultColors = getDefaultColors()
    ColorOptionContent(
        viewModel = mockEditProSceneVM,
        sceneOption = ProSceneOptionUiData.ProSceneColorOptionUiData(
            "Name", "Title", "Hint message",
            default = defaultColors.first(),
            value = defaultColors[1]
        ),
        {})
}
