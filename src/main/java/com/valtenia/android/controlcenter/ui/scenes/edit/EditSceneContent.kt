/*
 * Builds the Compose screen for editing a scene: a toolbar with a back action, then a name field
 * with a row of colour favourites, a duration slider, a transition-speed row and reset/remove
 * buttons, all stacked in one column. Each section reads its own LiveData from the shared view
 * model through observeAsState and writes changes back through the view model's update methods.
 * The colour row embeds the View-based FavesView through AndroidView. The transition-speed row
 * only asks the caller's bottom sheet to show, using the caller's coroutine scope. Several
 * sections draw nothing until their LiveData holds a value.
 */
package com.valtenia.android.controlcenter.ui.scenes.edit

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Divider
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.shared.ui.theme.mainGrey
import com.valtenia.android.controlcenter.shared.ui.theme.mainRed
import com.valtenia.android.controlcenter.shared.ui.theme.mediumText
import com.valtenia.android.controlcenter.shared.ui.theme.primary
import com.valtenia.android.controlcenter.shared.ui.theme.regularText
import com.valtenia.android.controlcenter.shared.ui.theme.regularTextWhite50
import com.valtenia.android.controlcenter.shared.ui.theme.smallTextGrey
import com.valtenia.android.controlcenter.shared.ui.theme.white
import com.valtenia.android.controlcenter.shared.ui.theme.white50
import com.valtenia.android.controlcenter.ui.faves.FavesView
import com.valtenia.android.controlcenter.ui.scenes.edit.common.IEditableSceneVM
import com.valtenia.android.controlcenter.ui.scenes.edit.common.IResetableSceneVM
import com.valtenia.android.controlcenter.ui.view.AppToolbar
import com.valtenia.android.controlcenter.ui.view.ToolbarButtonData
import com.valtenia.android.controlcenter.utils.UiText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The bottom sheet state and the coroutine scope come from the caller. This screen only calls show
 * on that state and never hides it or sets what the sheet contains.
 */
@Composable
fun EditSceneContent(
    viewModel: IEditSceneVM,
    onBackClickListener: () -> Unit,
    openSceneEditColorSettings: (OpenSceneEditColorSettings) -> Unit,
    bottomSheetScaffoldState: ModalBottomSheetState,
    coroutineScope: CoroutineScope
) {
    // The background is transparent so whatever is drawn behind the screen shows through. The
    // inner column takes only the top and bottom inner padding from the Scaffold, and each section
    // adds its own 16dp horizontal padding.
    Scaffold(
        topBar = {
            AppToolbar(
                UiText.StringResource(R.string.scenes_editor),
                ToolbarButtonData(
                    true,
                    UiText.StringResource(R.string.scenes_title),
                    onBackClickListener,
                    R.drawable.ic_arrow_back
                )
            )
        },
        backgroundColor = Color.Transparent
    ) { contentPadding ->
        Column(
            modifier = Modifier.padding(
                top = contentPadding.calculateTopPadding(),
                bottom = contentPadding.calculateBottomPadding()
            ),
            verticalArrangement = Arrangement.SpaceBetween,
        ) {
            // Fixed spacers set the gaps between sections: 32dp above the name block, 24dp between
            // the next two blocks and 48dp before the buttons.
            Spacer(modifier = Modifier.height(32.dp))

            EditNameWithColors(
                viewModel = viewModel,
                openSceneEditColorSettings = openSceneEditColorSettings
            )

            Spacer(modifier = Modifier.height(24.dp))

            Duration(viewModel = viewModel)

            Spacer(modifier = Modifier.height(24.dp))

            TransitionSpeed(
                viewModel = viewModel,
                bottomSheetScaffoldState = bottomSheetScaffoldState,
                scope = coroutineScope
            )

            Spacer(modifier = Modifier.height(48.dp))

            // This cast requires every IEditSceneVM passed in to also implement IResetableSceneVM.
            // If it does not, the cast throws ClassCastException as soon as the screen is
            // composed.
            ResetRemoveButtons(viewModel as IResetableSceneVM)
        }
    }
}

/**
 * Puts the name field and the colour row on one grey panel, with a divider between them. The
 * description text sits below the panel, on the screen background.
 */
@Composable
private fun EditNameWithColors(
    viewModel: IEditSceneVM,
    openSceneEditColorSettings: (OpenSceneEditColorSettings) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = mainGrey),
            verticalArrangement = Arrangement.Top
        ) {
            EditSceneName(viewModel = viewModel)

            // The 16dp start indent lines the divider up with the 16dp start padding used for the
            // text.
            Divider(color = primary, thickness = 1.dp, startIndent = 16.dp)

            SceneColors(
                viewModel = viewModel,
                openSceneEditColorSettings = openSceneEditColorSettings
            )
        }

        Spacer(modifier = Modifier.height(4.dp))

        Text(
            text = stringResource(R.string.pick_scene_color_description),
            modifier = Modifier
                .padding(start = 16.dp),
            style = smallTextGrey
        )
    }
}

/**
 * Depends only on IEditableSceneVM, so it works with any view model that implements that
 * interface, not just IEditSceneVM.
 */
@Composable
fun EditSceneName(viewModel: IEditableSceneVM) {
    // Without an initial value this is null until the LiveData emits. Until then only the "name"
    // label is shown and no text field is drawn.
    val sceneName = viewModel.sceneName.observeAsState()

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(16.dp))

        Text(
            text = stringResource(R.string.name),
            modifier = Modifier,
            textAlign = TextAlign.Center,
            style = regularText
        )

        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.CenterEnd
        ) {
            // The field is controlled by the LiveData. Each keystroke goes to updateSceneName, but
            // the field only changes when sceneName emits the new text back. If the view model
            // does not post the text, typing appears to do nothing. Focus changes pass true to
            // freezeDataUpdate on gaining focus and false on losing it.
            sceneName.value?.let { name ->
                TextField(
                    value = name,
                    onValueChange = {
                        viewModel.updateSceneName(it)
                    },
                    modifier = Modifier
                        .fillMaxSize()
                        // Hold back incoming data while the name is being edited
                        .onFocusChanged { viewModel.freezeDataUpdate(it.hasFocus) },
                    textStyle = regularTextWhite50.copy(textAlign = TextAlign.End),
                    placeholder = { SceneNameHint() },
                    singleLine = true,
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent
                    )
                )
            }
        }
    }
}

/**
 * Shown as the placeholder while the field is empty. It is right-aligned to match the field's
 * End-aligned text.
 */
@Composable
private fun SceneNameHint() {
    Text(
        text = stringResource(R.string.untitled_scene),
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.End,
        style = regularTextWhite50
    )
}

/**
 * The initial values "" and an empty list make both states non-null from the first frame, so the
 * colour row is always drawn, unlike the other sections.
 */
@Composable
private fun SceneColors(
    viewModel: IEditSceneVM,
    openSceneEditColorSettings: (OpenSceneEditColorSettings) -> Unit
) {
    val sceneName = viewModel.sceneName.observeAsState("")
    val colorState = viewModel.colorList.observeAsState(listOf())

    // The factory runs once per AndroidView, so the listener gets the State objects rather than
    // their values. It can then read the current name and colours each time it fires, not the
    // values from when the view was created. Long clicks are turned off on the view. The update
    // block runs again whenever colorState changes and pushes the new list into the view.
    AndroidView(
        factory = {
            val favesViewGroup = FavesView(it)

            favesViewGroup.allowLongClick = false

            favesViewGroup.setFaveChangeListener(
                SceneColorsFaveListener(openSceneEditColorSettings, sceneName, colorState)
            )

            favesViewGroup
        },
        modifier = Modifier
            .fillMaxWidth()
            .height(85.dp),
        update = {
            it.setFavoriteColors(colorState.value)
        }
    )
}

/**
 * A section of an uppercased title, the slider and a grey description, with 4dp between each.
 */
@Composable
private fun Duration(viewModel: IEditSceneVM) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top
    ) {

        Text(
            text = stringResource(R.string.duration).uppercase(),
            modifier = Modifier.padding(start = 16.dp),
            style = regularText
        )

        Spacer(modifier = Modifier.height(4.dp))

        DurationSlider(viewModel = viewModel)

        Spacer(modifier = Modifier.height(4.dp))

        Text(
            text = stringResource(R.string.duration_scene_description),
            modifier = Modifier.padding(start = 16.dp),
            style = smallTextGrey
        )
    }
}

/**
 * Updates the duration in two stages. While dragging, every move goes to updateDurationWidget.
 * When the drag ends, updateDuration is called once with the latest LiveData value. If that value
 * is null, it falls back to durationFloat from the last composition. For example, dragging from 10
 * to 25 sends many widget updates and then a single updateDuration(25f).
 */
@Composable
private fun DurationSlider(viewModel: IEditSceneVM) {
    // Stays null until the view model emits. Until then the whole slider row is skipped.
    val duration = viewModel.duration.observeAsState()

    duration.value?.let { durationFloat ->
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp)
                .background(mainGrey)
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // steps = 0 makes the slider continuous across 1 to 60. The label truncates instead of
            // rounding, so 12.7 is shown as "12".
            Slider(
                value = durationFloat,
                onValueChange = {
                    viewModel.updateDurationWidget(it)
                },
                onValueChangeFinished = {
                    viewModel.updateDuration(
                        viewModel.duration.value ?: durationFloat
                    )
                },
                valueRange = MIN_DURATION..MAX_DURATION,
                steps = 0,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                colors = SliderDefaults.colors(
                    thumbColor = white,
                    activeTrackColor = white,
                    inactiveTrackColor = white,
                    activeTickColor = Color.Transparent,
                    inactiveTickColor = Color.Transparent
                )
            )

            Spacer(modifier = Modifier.width(6.dp))

            // The fixed 30dp width keeps the slider's width the same whether the label has one
            // digit or two.
            Text(
                text = stringResource(R.string.seconds, durationFloat.toInt().toString()),
                modifier = Modifier.width(30.dp),
                textAlign = TextAlign.End,
                style = regularText
            )
        }
    }
}

/**
 * Shows the current speed's title and an arrow. Tapping anywhere on the row opens the modal bottom
 * sheet. The row is not drawn until speedTransition holds a value.
 */
@Composable
private fun TransitionSpeed(
    viewModel: IEditSceneVM,
    bottomSheetScaffoldState: ModalBottomSheetState,
    scope: CoroutineScope
) {
    val currentTransitionSpeed = viewModel.speedTransition.observeAsState()

    currentTransitionSpeed.value?.let { transitionSpeed ->
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .background(mainGrey)
                .clickable {
                    // show() is a suspend function that waits for the sheet animation, so it has
                    // to run inside a coroutine launched in the caller's scope.
                    scope.launch { bottomSheetScaffoldState.show() }
                }
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.transition_speed),
                modifier = Modifier,
                style = regularText
            )

            // transitionSpeed.title is used as a string resource id. The weight pushes the text to
            // the end of the row, next to the arrow.
            Text(
                text = stringResource(transitionSpeed.title),
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.End,
                style = regularTextWhite50
            )

            Spacer(modifier = Modifier.width(4.dp))

            Image(
                painter = painterResource(R.drawable.ic_arrow_forward),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                colorFilter = ColorFilter.tint(white50)
            )
        }
    }
}

/**
 * Two full-width buttons on a grey panel, separated by a divider. Each one calls the view model
 * directly, with no confirmation step in this code.
 */
@Composable
fun ResetRemoveButtons(viewModel: IResetableSceneVM) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = mainGrey),
        verticalArrangement = Arrangement.Top
    ) {
        SceneButton(
            text = UiText.StringResource(R.string.reset_scene_settings),
            onClick = { viewModel.resetSceneSetting() }
        )

        Divider(color = primary, thickness = 1.dp)

        SceneButton(
            text = UiText.StringResource(R.string.remove_scene),
            onClick = { viewModel.removeScene() }
        )
    }
}

/**
 * The text defaults to mainRed and onClick defaults to a no-op. The UiText is resolved with
 * asString during composition.
 */
@Composable
fun SceneButton(
    text: UiText,
    textColor: Color = mainRed,
    onClick: () -> Unit = {}
) {
    TextButton(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
    ) {
        // fillMaxSize together with wrapContentHeight centres the single line of text vertically
        // inside the 50dp button.
        Text(
            text = text.asString(),
            modifier = Modifier
                .fillMaxSize()
                .wrapContentHeight(Alignment.CenterVertically),
            textAlign = TextAlign.Center,
            style = mediumText.copy(color = textColor, fontSize = 18.sp)
        )
    }
}

/**
 * Renders the full screen using stubPreviewEditSceneVM, no-op callbacks, a hidden sheet state
 * built from the current density and a new scope on Dispatchers.Default.
 */
@Preview
@Composable
fun SceneListContentPreview() {
    EditSceneContent(
        stubPreviewEditSceneVM,
        {},
        {},
        ModalBottomSheetState(ModalBottomSheetValue.Hidden, LocalDensity.current),
        CoroutineScope(Dispatchers.Default)
    )
}

/**
 * Bounds of the duration slider, in the units shown by the R.string.seconds label.
 */
private const val MIN_DURATION = 1f
private const val MAX_DURATION = 60f
