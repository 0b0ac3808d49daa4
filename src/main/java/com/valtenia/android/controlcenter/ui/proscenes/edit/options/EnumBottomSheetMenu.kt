/*
 * Renders a bottom-sheet menu with one full-width button per map entry, labelled by the key, and
 * reports that entry's Int value when tapped. EnumBottomSheetMenu lays out the list, puts dividers
 * between entries and wraps each click so the sheet is hidden before the caller's onClick runs.
 * EnumMenuButton only turns a tap into its own value. The caller supplies the sheet state and the
 * coroutine scope used for hiding. A preview shows four directional entries on an expanded sheet.
 */
package com.valtenia.android.controlcenter.ui.proscenes.edit.options

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.valtenia.android.controlcenter.shared.ui.theme.grey81
import com.valtenia.android.controlcenter.shared.ui.theme.mainBlue
import com.valtenia.android.controlcenter.shared.ui.theme.mainGrey
import com.valtenia.android.controlcenter.shared.ui.theme.mediumText

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun EnumBottomSheetMenu(
    bottomSheetScaffoldState: ModalBottomSheetState,
    coroutineScope: CoroutineScope,
    values: Map<String, Int>,
    onClick: (Int) -> Unit = {}
) {
    // The clip comes after the padding, so the inset content gets 8 dp rounded top corners while
    // the bottom stays square, matching a sheet rising from the bottom edge.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(8.dp, 8.dp, 0.dp, 0.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = mainGrey),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(8.dp))
            // Entries appear in the map's iteration order; with mapOf that is insertion order, so
            // Up, Down, Left, Right in the preview. Map keys are unique, so comparing with the
            // first key matches only the first entry. An empty map draws only the spacer.
            values.forEach { (key, value) ->
                // Separator between entries, none above the first one
                if (key != values.keys.first()) {
                    Divider(color = grey81, thickness = 1.dp)
                }
                EnumMenuButton(
                    buttonText = key, value,
                    onClick = { buttonClicked ->
                        // Close the sheet first, then report the chosen value
                        coroutineScope.launch {
                            // hide() suspends until the sheet is hidden; if the coroutine is
                            // cancelled meanwhile, onClick is never reached and no value is
                            // reported.
                            bottomSheetScaffoldState.hide()
                            onClick(buttonClicked)
                        }
                    }
                )
            }
        }

    }
}

@Composable
private fun EnumMenuButton(
    buttonText: String, buttonValue: Int,
    onClick: (Int) -> Unit = {}
) {
    // The click carries buttonValue, not the label, so entries that share a value look the same to
    // the caller.
    TextButton(
        onClick = { onClick(buttonValue) },
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
    ) {
        // fillMaxSize combined with wrapContentHeight centres the text vertically inside the 50 dp
        // button.
        Text(
            text = buttonText,
            modifier = Modifier
                .fillMaxSize()
                .wrapContentHeight(align = Alignment.CenterVertically),
            style = mediumText.copy(color = mainBlue, fontSize = 18.sp),
            textAlign = TextAlign.Center
        )
    }
}

@Preview
@Composable
private fun BottomSheetPreview() {
    // No onClick is passed, so taps in the preview only launch hide() on the sheet.
    EnumBottomSheetMenu(
        ModalBottomSheetState(initialValue = ModalBottomSheetValue.Expanded, density = LocalDensity.current),
        CoroutineScope(Dispatchers.Default),
        mapOf("Up" to 1, "Down" to 2, "Left" to 3, "Right" to 4)
    )
}
