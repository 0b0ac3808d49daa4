/*
 * Hosts the AI scene screen, where the user types a phrase and submits it from the toolbar to a
 * fragment-scoped view model. Each text edit goes to the view model through updateAiRequestName
 * and comes back through the aiRequest LiveData. Both the text field and the toolbar observe that
 * LiveData, so clearing the text also hides the submit button. The view model's showLoader events
 * drive a full-screen spinner. Its navigation events are subscribed once the view exists and
 * become either back navigation or closing the screen.
 */
package com.valtenia.android.controlcenter.ui.proscenes.ai

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.shared.ui.base.subscribeEvent
import com.valtenia.android.controlcenter.shared.ui.common.Event
import com.valtenia.android.controlcenter.shared.ui.theme.mainBlue
import com.valtenia.android.controlcenter.shared.ui.theme.mainGrey
import com.valtenia.android.controlcenter.shared.ui.theme.regularTextWhite50
import com.valtenia.android.controlcenter.shared.ui.theme.smallTextGrey
import com.valtenia.android.controlcenter.ui.proscenes.edit.options.TitleInHeader
import com.valtenia.android.controlcenter.ui.view.AppToolbar
import com.valtenia.android.controlcenter.ui.view.ToolbarButtonData
import com.valtenia.android.controlcenter.utils.UiText
import com.valtenia.android.controlcenter.utils.setContent
import dagger.hilt.android.AndroidEntryPoint

/**
 * Fragment shell that hands all drawing to AiGenerationScreen and all navigation decisions to the
 * view model.
 */
@AndroidEntryPoint
class AiGenerationFragment : Hilt_AiGenerationFragment() {

    /**
     * Scoped to this fragment through viewModels(), so the Compose screen and the navigation
     * subscription share one instance.
     */
    override val viewModel: AiGenerationVM by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView = setContent {
        // The toolbar back button and the CloseScreen event both end in onBackPressed, so leaving
        // the screen behaves the same either way.
        AiGenerationScreen(
            viewModel = viewModel,
            onBackClickListener = { onBackPressed() }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subscribed in onViewCreated, after onCreateView has returned the Compose view.
        subscribeEvent(viewModel.navigation, ::navigateTo)
    }

    /**
     * CloseScreen acts like the toolbar back button, while DeviceDisconnected calls finish()
     * instead of going back one step.
     */
    private fun navigateTo(navigation: AiGenerationNavigation) {
        when (navigation) {
            AiGenerationNavigation.CloseScreen -> {
                onBackPressed()
            }

            AiGenerationNavigation.DeviceDisconnected -> {
                finish()
            }
        }
    }

}

/**
 * Takes the IAiGenerationVM interface rather than the concrete view model, so any implementation
 * of it can drive the screen.
 */
@Composable
fun AiGenerationScreen(
    viewModel: IAiGenerationVM,
    onBackClickListener: () -> Unit = {}
) {
    // Observed with no initial value, so showLoader starts as null and the loader draws nothing
    // until the first event arrives.
    val showLoader by viewModel.showLoader.observeAsState()
    // Starts as an empty string, and the Done button tests the trimmed text. Input of only spaces,
    // such as "   ", therefore keeps the button hidden.
    val aiRequest by viewModel.aiRequest.observeAsState("")
    Scaffold(
        topBar = {
            AppToolbar(
                title = UiText.StringResource(R.string.ai_scene),
                leftButton = ToolbarButtonData(
                    isVisible = true,
                    text = UiText.StringResource(R.string.scenes_editor),
                    onClick = onBackClickListener,
                    startImage = R.drawable.ic_arrow_back
                ),
                rightButton = ToolbarButtonData(
                    isVisible = aiRequest.trim().isNotEmpty(),
                    text = UiText.StringResource(R.string.done),
                    onClick = { viewModel.requestAi() }
                )
            )
        },
        backgroundColor = Color.Transparent
    ) { paddings ->
        Column(
            modifier = Modifier
                .verticalScroll(
                    rememberScrollState()
                )
                .padding(
                    top = paddings.calculateTopPadding(),
                    bottom = paddings.calculateBottomPadding()
                ),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(Modifier.height(32.dp))
            AiPhrase(viewModel)
        }
    }
    // Emitted after the Scaffold, so it comes later in drawing order than the screen content.
    CenterCircleLoaderFullScreen(showLoader)
}

/**
 * Stacks the header, the input row and a grey hint from top to bottom, with 4 dp gaps above and
 * below the hint.
 */
@Composable
private fun AiPhrase(viewModel: IAiGenerationVM) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TitleInHeader(
            title = UiText.StringResource(R.string.ai_scene_definition).asString(),
            false
        )
        com.valtenia.android.controlcenter.ui.proscenes.ai.AiPhraseTextField(viewModel)
        Spacer(Modifier.height(4.dp))
        Text(
            UiText.StringResource(R.string.ai_scene_descripton).asString(),
            modifier = Modifier.padding(start = 16.dp),
            style = smallTextGrey
        )
        Spacer(Modifier.height(4.dp))
    }
}

/**
 * Keeps no local text state and reads and writes the request only through the view model. Each
 * keystroke goes through updateAiRequestName and appears in the field once aiRequest emits it
 * back.
 */
@Composable
fun AiPhraseTextField(
    viewModel: IAiGenerationVM
) {
    val aiRequest by viewModel.aiRequest.observeAsState("")
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(mainGrey)
            .heightIn(min = 112.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Weight 1f gives the field all the row width left after the clear button, and both keep
        // the 112 dp minimum height.
        TextField(
            value = aiRequest,
            onValueChange = { viewModel.updateAiRequestName(it) },
            modifier = Modifier
                .weight(1f)
                .heightIn(min = 112.dp),
            textStyle = regularTextWhite50,
            placeholder = {
                Text(
                    "Type your idea…",
                    style = regularTextWhite50
                )
            },
            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = Color.Transparent,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent
            )
        )
        // Clears the request through the same update path as typing, which also hides the Done
        // button in the toolbar.
        IconButton(
            onClick = {
                viewModel.updateAiRequestName("")
            },
        ) {
            Icon(Icons.Default.Close, contentDescription = null)
        }
    }
}

/**
 * Shows a centred spinner across the whole screen only when showLoader yields true; a null event,
 * a null content or false draws nothing.
 */
@Composable
fun CenterCircleLoaderFullScreen(
    showLoader: Event<Boolean>?,
    color: Color = mainBlue,
    backgroundColor: Color = Color.Transparent,
) {
    // Keyed on the event object, so getContentIfNotHandled runs again only when a new Event
    // instance arrives, not on every recomposition. The value read for one event therefore stays
    // in place while the screen recomposes.
    val loaderShown = remember(showLoader) { showLoader?.getContentIfNotHandled() }
    loaderShown?.let { show ->
        if (show) {
            // Fills the screen over a transparent background by default. The clickable is disabled
            // and has no indication, so it shows no ripple.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(backgroundColor)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        enabled = false,
                        onClick = { }
                    ),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(color = color)
            }
        }
    }
}
