/*
 * Draws a full-screen overlay with a spinner and the "activating scene" text while the control
 * center view model flags a scene load. The overload that takes the view model observes its
 * showSceneLoader LiveData and hands the current Event to the overload that takes the event, which
 * reads it once per Event instance and draws only on true. The outer Box dims the whole screen,
 * and a grey rounded card holds the indicator and label at its centre.
 */
package com.valtenia.android.controlcenter.ui.proscenes.list

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.shared.ui.common.Event
import com.valtenia.android.controlcenter.shared.ui.theme.grey81
import com.valtenia.android.controlcenter.shared.ui.theme.mainGrey
import com.valtenia.android.controlcenter.ui.controlcenter.ControlCenterVM
import com.valtenia.android.controlcenter.utils.UiText

@Composable
fun ProSceneLoaderFullScreen(
    viewModel: ControlCenterVM = hiltViewModel()
) {
    // observeAsState yields null until the LiveData emits, so the overlay stays hidden on the
    // first frame.
    ProSceneLoaderFullScreen(viewModel.showSceneLoader.observeAsState().value)
}

@Composable
fun ProSceneLoaderFullScreen(showLoader: Event<Boolean>?) {
    // Keying remember on the Event object caches the result across recompositions, so
    // getContentIfNotHandled runs again only when a new Event instance arrives.
    val show = remember(showLoader) { showLoader?.getContentIfNotHandled() }
    // Null, false and an already-handled event all produce no overlay at all.
    if (show == true) {
        // enabled = false with a null indication means taps on the dimmed area run no handler and
        // show no ripple.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.colorPrimarySemiTransparent))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = false,
                    onClick = {
                        // Do nothing
                    }
                ),
            contentAlignment = Alignment.Center
        ) {
            // wrapContentSize sizes the card to its children, padded 24dp inside the rounded grey
            // background.
            Column(
                modifier = Modifier
                    .wrapContentSize()
                    .background(mainGrey, RoundedCornerShape(16.dp))
                    .padding(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The card holds 8dp of space above the spinner and 16dp between the spinner and
                // the label.
                Spacer(modifier = Modifier.height(8.dp))
                CircularProgressIndicator(
                    color = grey81,
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    text = UiText.StringResource(R.string.pro_scene_activating_scene).asString(),
                    color = grey81,
                    style = MaterialTheme.typography.body1
                )
            }
        }
    }
}
