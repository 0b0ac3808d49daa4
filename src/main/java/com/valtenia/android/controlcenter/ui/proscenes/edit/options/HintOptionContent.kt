/*
 * A hint option is shown as a footer hint with its info text, and the preview renders a sample
 * message.
 */
package com.valtenia.android.controlcenter.ui.proscenes.edit.options

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.valtenia.android.controlcenter.ui.proscenes.ProSceneOptionUiData

@Composable
fun HintOptionContent(sceneOption: ProSceneOptionUiData.ProSceneHintOptionUiData) {
    HintInFooter(
        info = sceneOption.info
    )
}

@Preview
@Composable
private fun PreviewHintOptionContent() {
    HintOptionContent(
        ProSceneOptionUiData.ProSceneHintOptionUiData("", "Hint message")
    )
}
