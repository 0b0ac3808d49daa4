/*
 * Shows a modal bottom-sheet menu with a title and one button per SpeedTransition entry. Tapping a
 * button hides the sheet in the caller's coroutine scope and then passes the chosen speed to
 * onClick. The caller owns both the sheet state and the scope, and this composable only uses them.
 * A preview renders the menu expanded, using the default no-op callback.
 */
package com.valtenia.android.controlcenter.ui.scenes.edit.menu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.shared.ui.theme.grey81
import com.valtenia.android.controlcenter.shared.ui.theme.mainGrey
import com.valtenia.android.controlcenter.shared.ui.theme.smallTextGrey
import com.valtenia.android.controlcenter.ui.scenes.edit.SpeedTransition

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun BottomSheetTransitionSpeedMenu(
    bottomSheetScaffoldState: ModalBottomSheetState,
    coroutineScope: CoroutineScope,
    onClick: (SpeedTransition) -> Unit = {},
) {

    // Padding comes before clip, so the rounded top corners are drawn on the area inset 16dp from
    // each side, which is where the grey Column background shows.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp))
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(mainGrey),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(8.dp))
            Text(
                text = stringResource(id = R.string.select_transition_speed_title),
                style = smallTextGrey
            )
            Spacer(Modifier.height(8.dp))
            // Entries appear in enum declaration order, each with a divider above it, so nothing
            // follows the last button.
            SpeedTransition.entries.forEach { item ->
                Divider(color = grey81, thickness = 1.dp)
                BottomSheetMenuButton(item) {
                    // Close the sheet first, then report the selected speed
                    coroutineScope.launch {
                        // hide() suspends until the sheet finishes closing, so onClick runs only
                        // after that; if the coroutine is cancelled during hide(), onClick is
                        // never called.
                        bottomSheetScaffoldState.hide()
                        onClick(it)
                    }
                }
            }
        }
    }
}

@Composable
@Preview
private fun BottomSheetTransitionSpeedMenuPreview() {
    // The preview builds its own expanded sheet state and a Default-dispatcher scope, because no
    // real scaffold supplies them here.
    BottomSheetTransitionSpeedMenu(
        bottomSheetScaffoldState = ModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Expanded,
            density = LocalDensity.current
        ),
        coroutineScope = CoroutineScope(Dispatchers.Default)
    )
}
