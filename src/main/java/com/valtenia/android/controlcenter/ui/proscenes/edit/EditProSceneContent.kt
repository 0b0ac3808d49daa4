/*
 * Builds the Compose screen for editing a pro scene: a toolbar with a back action, then a
 * scrolling column with the name editor, an optional AI generation entry, one block per scene
 * option, an activate button with a hint, and reset and remove buttons, with a full-screen loader
 * placed last. The loader flag, option list and scene id come from the view model's LiveData,
 * observed as Compose state, so the screen recomposes whenever they emit. User actions go back to
 * the view model or out through the navigation callbacks. Each option is drawn by
 * SceneOptionContent, which also receives the bottom sheet state and coroutine scope.
 */
package com.valtenia.android.controlcenter.ui.proscenes.edit

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.shared.ui.theme.mainGrey
import com.valtenia.android.controlcenter.shared.ui.theme.primary
import com.valtenia.android.controlcenter.shared.ui.theme.regularText
import com.valtenia.android.controlcenter.shared.ui.theme.smallTextGrey
import com.valtenia.android.controlcenter.shared.ui.theme.white
import com.valtenia.android.controlcenter.shared.ui.theme.white50
import com.valtenia.android.controlcenter.ui.proscenes.ProSceneOptionUiData
import com.valtenia.android.controlcenter.ui.proscenes.isPredefinedScene
import com.valtenia.android.controlcenter.ui.proscenes.edit.options.SceneOptionContent
import com.valtenia.android.controlcenter.ui.proscenes.list.ProSceneLoaderFullScreen
import com.valtenia.android.controlcenter.ui.scenes.edit.EditSceneName
import com.valtenia.android.controlcenter.ui.scenes.edit.OpenSceneEditColorSettings
import com.valtenia.android.controlcenter.ui.scenes.edit.SceneButton
import com.valtenia.android.controlcenter.ui.view.AppToolbar
import com.valtenia.android.controlcenter.ui.view.ToolbarButtonData
import com.valtenia.android.controlcenter.utils.UiText

import kotlinx.coroutines.CoroutineScope

@Composable
fun EditProSceneContent(
    viewModel: IEditProSceneVM,
    onBackClickListener: () -> Unit,
    toAiGeneration: () -> Unit,
    openSceneEditColorSettings: (OpenSceneEditColorSettings) -> Unit,
    bottomSheetScaffoldState: ModalBottomSheetState,
    coroutineScope: CoroutineScope,
) {

    // With no initial value this is null until the LiveData emits, and it is passed to the loader
    // still nullable.
    val showSceneLoader by viewModel.showSceneLoader.observeAsState()

    // Null until the first emission, so the AI entry, the color filter and the option loop all
    // draw nothing until the options arrive.
    val sceneOptions by viewModel.sceneOptions.observeAsState()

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
        backgroundColor = Color.Transparent,
    ) { scaffoldPadding ->
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(
                    top = scaffoldPadding.calculateTopPadding(),
                    bottom = scaffoldPadding.calculateBottomPadding(),
                ),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            Spacer(modifier = Modifier.height(32.dp))
            EditNameContent(viewModel)

            // This is used only to find the last color option, which decides the spacing in the
            // loop below.
            val colorOptions = sceneOptions?.filterIsInstance<ProSceneOptionUiData.ProSceneColorOptionUiData>()
            // The AI entry appears only when the list holds at least one color-list option, and
            // toAiGeneration is called with no arguments.
            if (sceneOptions?.any { it is ProSceneOptionUiData.ProSceneColorListOptionUiData } == true) {
                AiGenerationButton {
                    toAiGeneration()
                }
            }

            // The gap check compares identity with the last color option in the whole list, not
            // with the next item. For [color A, color B, toggle], A gets no gap, B gets one and
            // the toggle gets one. For [color A, toggle, color B], A still gets no gap, even
            // though a toggle follows it.
            sceneOptions?.forEach {
                SceneOptionContent(
                    viewModel,
                    it,
                    openSceneEditColorSettings,
                    bottomSheetScaffoldState,
                    coroutineScope
                )

                // Consecutive color options stay together; the gap follows only the last of them
                if (it !is ProSceneOptionUiData.ProSceneColorOptionUiData || it === colorOptions?.last()) {
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
            Spacer(modifier = Modifier.height(48.dp))
            ActivateButtonAndDescription(viewModel)
            Spacer(modifier = Modifier.height(16.dp))
            ResetRemoveButtons(viewModel)
        }
        // Receives the observed flag as is, including null before the first emission.
        ProSceneLoaderFullScreen(showSceneLoader)
    }
}

@Composable
fun ResetRemoveButtons(viewModel: IEditProSceneVM) {
    // Null until the LiveData emits, and while it is null the remove button stays hidden.
    val sceneId = viewModel.sceneId.observeAsState().value
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(mainGrey)
    ) {
        SceneButton(
            text = UiText.StringResource(R.string.reset_scene_settings),
            onClick = {
                viewModel.resetSceneSetting()
            }
        )
        sceneId?.let {
            // Reset is always offered, but remove and its divider appear only for scenes that
            // isPredefinedScene rejects.
            if (!isPredefinedScene(it)) {
                Divider(color = primary, thickness = 1.dp)
                SceneButton(
                    text = UiText.StringResource(R.string.remove_scene),
                    onClick = {
                        viewModel.removeScene()
                    }
                )
            }
        }
    }
}

/**
 * Wraps the shared name editor in the same full-width grey block that the other sections use.
 */
@Composable
fun EditNameContent(viewModel: IEditProSceneVM) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(mainGrey)
    ) {
        EditSceneName(viewModel = viewModel)
    }
}

/**
 * Only the button sits inside the grey column. The spacer and hint text are emitted straight into
 * the caller's column, so they appear below the grey block on the screen background.
 */
@Composable
private fun ActivateButtonAndDescription(
    viewModel: IEditProSceneVM
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(mainGrey)
    ) {
        SceneButton(
            text = UiText.StringResource(R.string.pro_scene_activate),
            onClick = {
                viewModel.activateScene()
            },
            textColor = white
        )
    }
    Spacer(modifier = Modifier.height(4.dp))
    Text(
        text = stringResource(R.string.pro_scene_need_to_be_activated),
        modifier = Modifier.padding(start = 16.dp),
        style = smallTextGrey
    )
}

/**
 * Only the 24dp icon handles clicks, not the whole row. With the default argument, tapping it does
 * nothing.
 */
@Composable
private fun AiGenerationButton(onClick: () -> Unit = {}) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .background(mainGrey)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = UiText.StringResource(R.string.ai_scene).asString(),
            modifier = Modifier,
            style = regularText
        )
        // The weighted spacer takes up the free width, which pushes the edit icon to the row's
        // end.
        Spacer(modifier = Modifier.weight(1f))
        Image(
            painter = painterResource(R.drawable.ic_edit),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .clickable { onClick() },
            colorFilter = ColorFilter.tint(white50)
        )
    }
}
