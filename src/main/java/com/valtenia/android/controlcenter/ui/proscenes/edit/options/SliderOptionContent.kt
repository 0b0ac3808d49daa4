/*
 * Renders an editable integer scene option as a header title, a full-width slider row with a value
 * label, and optional info text. SliderOptionContent lays out these pieces, and SceneOptionSlider
 * does the work. SceneOptionSlider keeps the dragged value in local Compose state. It reports to
 * the view model only when a gesture finishes, by sending a copy of the option with the new
 * integer value.
 */
package com.valtenia.android.controlcenter.ui.proscenes.edit.options

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.shared.ui.theme.MainGrey
import com.valtenia.android.controlcenter.shared.ui.theme.regularText
import com.valtenia.android.controlcenter.shared.ui.theme.smallTextGrey
import com.valtenia.android.controlcenter.shared.ui.theme.White
import com.valtenia.android.controlcenter.ui.proscenes.ProSceneOptionUiData.ProSceneIntegerOptionUiData
import com.valtenia.android.controlcenter.ui.proscenes.edit.IEditProSceneVM
import com.valtenia.android.controlcenter.ui.proscenes.edit.mockEditProSceneVM
import com.valtenia.android.controlcenter.utils.UiText

/**
 * Stacks the title, slider row and info text vertically. The two 4.dp spacers are always emitted,
 * so an option without info still leaves 8.dp below the slider.
 */
@Composable
fun SliderOptionContent(
    viewModel: IEditProSceneVM,
    sceneOption: ProSceneIntegerOptionUiData
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TitleInHeader(sceneOption.title)
        SceneOptionSlider(
            viewModel = viewModel,
            sceneOption = sceneOption
        )
        Spacer(modifier = Modifier.height(4.dp))
        // An empty info string skips the text, not the spacers around it.
        if (sceneOption.info.isNotEmpty()) {
            Text(
                text = UiText.StringValue(sceneOption.info).asString(),
                modifier = Modifier
                    .padding(start = 16.dp),
                style = smallTextGrey
            )
        }
        Spacer(modifier = Modifier.height(4.dp))
    }
}

/**
 * Draws the grey 60.dp row holding the slider and its right-aligned value label. Any change is
 * passed to viewModel.onOptionUpdated.
 */
@Composable
fun SceneOptionSlider(
    viewModel: IEditProSceneVM,
    sceneOption: ProSceneIntegerOptionUiData
) {
    val modifier = Modifier
        .fillMaxWidth()
        .height(60.dp)
        .background(MainGrey)
        .padding(horizontal = 16.dp)
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The slider value lives here while dragging, seeded from sceneOption.value; keyed on it,
        // so a reset or an AI update of the value restarts it.
        val sliderState = remember(sceneOption.value) { mutableStateOf(sceneOption.value.toFloat()) }

        // Millisecond values are shown as whole seconds
        val text = if (sceneOption.unit == "ms") {
            // Integer division truncates, so 2500 ms reads as 2 seconds and anything under 1000 ms
            // reads as 0.
            UiText.StringResource(R.string.seconds, sliderState.value.toInt().div(1000)).asString()
        } else {
            "${sliderState.value.toInt()}${sceneOption.unit}"
        }

        // onValueChange only writes local state, so the label follows the drag without touching
        // the view model. With steps = 0 the slider is continuous, and toInt() truncates the final
        // value, e.g. 34.7 is sent as 34.
        Slider(
            value = sliderState.value,
            onValueChange = { sliderState.value = it },
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
            valueRange = sceneOption.min.toFloat()..sceneOption.max.toFloat(),
            steps = 0,
            onValueChangeFinished = {
                viewModel.onOptionUpdated(
                    sceneOption.copy(value = sliderState.value.toInt())
                )
            },
            colors = SliderDefaults.colors(
                thumbColor = White,
                activeTrackColor = White,
                inactiveTrackColor = White,
                activeTickColor = Color.Transparent,
                inactiveTickColor = Color.Transparent
            )
        )
        // Keeps a small gap between the track and the label.
        Spacer(modifier = Modifier.width(6.dp))
        // A fixed label width keeps the slider track the same length as the text changes, e.g.
        // between "5dB" and "100dB".
        val textModifier = Modifier.width(width =  44.dp)
        Text(
            text = text,
            modifier = textModifier,
            textAlign = TextAlign.End,
            style = regularText
        )
    }
}

/**
 * Renders the content with the mock view model and a sample option whose label starts at "34dB"
 * within 0..100.
 */
@Composable
private fun PreviewSliderOptionContent() {


    SliderOptionContent(
        mockEditProSceneVM,
        ProSceneIntegerOptionUiData(
            "Name",
            "Title",
            min = 0,
            max = 100,
            default = 50,
            unit = "dB",
            value = 34
        )
    )
}
