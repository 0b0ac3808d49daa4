/*
 * Renders one enum-valued scene option as a tappable row with a hint beneath it, and toggles a
 * modal bottom sheet when the row is tapped. EnumOptionContent stacks the row and the footer hint,
 * and the row shows the option title, the label of the current value and an arrow. The view model
 * is given the option through setEnumSelectorOption just before the sheet opens. The caller owns
 * the sheet state and the coroutine scope and passes both in.
 */
package com.valtenia.android.controlcenter.ui.proscenes.edit.options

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
import androidx.compose.foundation.layout.width
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.shared.ui.theme.mainGrey
import com.valtenia.android.controlcenter.shared.ui.theme.white50
import com.valtenia.android.controlcenter.shared.ui.theme.regularText
import com.valtenia.android.controlcenter.shared.ui.theme.regularTextWhite50
import com.valtenia.android.controlcenter.ui.proscenes.ProSceneOptionUiData
import com.valtenia.android.controlcenter.ui.proscenes.ProSceneOptionUiData.ProSceneEnumOptionUiData
import com.valtenia.android.controlcenter.ui.proscenes.edit.IEditProSceneVM
import com.valtenia.android.controlcenter.ui.proscenes.edit.mockEditProSceneVM

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun EnumOptionContent(
    viewModel: IEditProSceneVM,
    sceneOption: ProSceneEnumOptionUiData,
    bottomSheetScaffoldState: ModalBottomSheetState,
    coroutineScope: CoroutineScope
) {
    Column(
        Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The lambda ignores its parameter and uses the captured sceneOption, which is the same
        // object EditOptionContent passes back.
        EditOptionContent(
            sceneOption,
            bottomSheetScaffoldState,
            coroutineScope,
            onBeforeOpenBottomSheet = { viewModel.setEnumSelectorOption(sceneOption) }
        )
        HintInFooter(sceneOption.info)
    }
}

@Composable
private fun EditOptionContent(
    data: ProSceneEnumOptionUiData,
    state: ModalBottomSheetState,
    scope: CoroutineScope,
    onBeforeOpenBottomSheet: (ProSceneOptionUiData) -> Unit = {}
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .background(mainGrey)
            .clickable(onClick = {
                // Toggles the bottom sheet; the callback runs only before opening it
                scope.launch {
                    // hide and show are suspend functions, so the visibility check and the sheet
                    // call both run inside the launched coroutine.
                    if (state.isVisible) {
                        state.hide()
                    } else {
                        // This runs before show, so the view model already has the option when the
                        // sheet appears. A tap that hides the sheet never calls it.
                        onBeforeOpenBottomSheet(data)
                        state.show()
                    }
                }
            })
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = data.title, modifier = Modifier, style = regularText)
        // A reverse lookup finds the first map entry whose value equals the current value and
        // shows its key. In the preview, Fast=100, Medium=55 and Slow=1 with value 55 gives
        // "Medium". With no match the label is empty, and if several keys share the value, the
        // first in the map's iteration order wins.
        val key = data.values.entries.firstOrNull { it.value == data.value }?.key ?: ""
        // weight(1f) lets the label fill the width left over, and end alignment keeps it next to
        // the arrow.
        Text(
            modifier = Modifier.weight(1f),
            text = key,
            style = regularTextWhite50,
            textAlign = TextAlign.End
        )
        Spacer(Modifier.width(4.dp))
        Image(
            painter = painterResource(R.drawable.ic_arrow_forward),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            colorFilter = ColorFilter.tint(white50)
        )
    }
}

@Preview
@Composable
private fun PreviewEnumOptionContent() {
    val viewModel: IEditProSceneVM = mockEditProSceneVM
    // The preview sheet starts expanded and uses the composition's current density.
    val state = ModalBottomSheetState(ModalBottomSheetValue.Expanded, LocalDensity.current)
    // The preview builds its own scope on Dispatchers.Default, not one tied to the composition.
    val scope = CoroutineScope(Dispatchers.Default)
    EnumOptionContent(
        viewModel,
        ProSceneEnumOptionUiData("Name", "Title", "Hint message", false, mapOf("Fast" to 100, "Medium" to 55, "Slow" to 1), 1, value = 55),
        state,
        scope
    )
}
