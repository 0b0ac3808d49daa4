/*
 * Shows a scene option holding a list of colors as a strip of swatches with a title above and a
 * hint below. The option's color strings are parsed into ints and kept in remembered state. The
 * embedded FavesView reads that state whenever it updates. Tapping the add button or a swatch
 * hands a color-settings request to the caller, and its callback reports the processed color back
 * to the view model through onColorListUpdated.
 */
package com.valtenia.android.controlcenter.ui.proscenes.edit.options

import android.graphics.Color
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.valtenia.android.controlcenter.feature.jsscenes.getDefaultColors
import com.valtenia.android.controlcenter.shared.ui.theme.mainGrey
import com.valtenia.android.controlcenter.ui.faves.FavesView
import com.valtenia.android.controlcenter.ui.proscenes.ProSceneOptionUiData.ProSceneColorListOptionUiData
import com.valtenia.android.controlcenter.ui.proscenes.edit.IEditProSceneVM
import com.valtenia.android.controlcenter.ui.proscenes.edit.mockEditProSceneVM
import com.valtenia.android.controlcenter.ui.scenes.edit.OpenSceneEditColorSettings

/**
 * Fixed height of the swatch strip, applied to the embedded FavesView below.
 */
val COLOR_CONTENT_HEIGHT = 64.dp

@Composable
fun ColorListOptionContent(
    viewModel: IEditProSceneVM,
    sceneOption: ProSceneColorListOptionUiData,
    openSceneEditColorSettings: (OpenSceneEditColorSettings) -> Unit,
) {

    // Nothing is drawn when the option has no default colors, even if its current value holds
    // entries.
    if (sceneOption.default.isEmpty()) return

    // The scene name comes from LiveData and reads as an empty string until its first emission.
    val sceneName by viewModel.sceneName.observeAsState(
        ""
    )
    // The remembered holder gives the listener, which is built only once in the factory, a stable
    // object to read, so clicks see the latest list rather than the one present at creation.
    val colors = remember { mutableStateOf<List<Int>>(emptyList()) }
    // Runs on every recomposition; Color.parseColor turns each string, such as "#FF0000", into an
    // ARGB int and throws IllegalArgumentException for an unrecognized string.
    colors.value = sceneOption.value.map { Color.parseColor(it) }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TitleInHeader(
            sceneOption.title,
            false
        )
        AndroidView(
            factory = { context ->
                FavesView(context).apply {
                    // Long presses on swatches are turned off for this strip.
                    allowLongClick = false
                    setFaveChangeListener(object : FavesView.IFaveChangeListener {
                        override fun onAddFaveClicked() {
                            // An add request carries the current list; the processed color it
                            // returns is forwarded to the view model with this option.
                            openSceneEditColorSettings(
                                OpenSceneEditColorSettings.AddProSceneColor(
                                    sceneName,
                                    colors.value
                                ) { processedColor ->
                                    viewModel.onColorListUpdated(sceneOption, processedColor)
                                }
                            )
                        }

                        override fun onFaveClicked(position: Int) {
                            // An edit request also carries the tapped swatch's position, so the
                            // settings screen knows which entry to change.
                            openSceneEditColorSettings(
                                OpenSceneEditColorSettings.EditProSceneColorList(
                                    sceneName,
                                    colors.value,
                                    position
                                ) { processedColor ->
                                    viewModel.onColorListUpdated(sceneOption, processedColor)
                                }
                            )
                        }

                        override fun onFaveListOrderChanged(newFavoriteColors: List<Int>) {

                        }

                        override fun onRemoveFaveClicked(position: Int) {

                        }
                    })
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .background(mainGrey)
                .height(COLOR_CONTENT_HEIGHT),
            update = { view ->
                view.setFavoriteColors(colors.value)
            }
        )

        HintInFooter(sceneOption.info)
    }

}

@Preview("ColorListOptionContent", showBackground = true)
@Composable
private fun PreviewColorListOptionContent() {
    // The value takes six defaults and the default takes four, so the empty-default early return
    // is not hit; the empty trailing lambda ignores color-settings requests.
    val list =  getDefaultColors()
    ColorListOptionContent(
        mockEditProSceneVM,
        ProSceneColorListOptionUiData(
            "Name",
            "Title",
            "Hint message",
            value = list.take(6),
            default = list.take(4)
        )
    ){

    }
}
