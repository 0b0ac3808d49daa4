/*
 * Draws one full-width text button, 50dp tall, for a speed transition option, labelled with that
 * transition's title string resource. A click passes the same transition back through onClick, so
 * several of these buttons can share one handler.
 */
package com.valtenia.android.controlcenter.ui.scenes.edit.menu

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valtenia.android.controlcenter.shared.ui.theme.mainBlue
import com.valtenia.android.controlcenter.shared.ui.theme.mediumText
import com.valtenia.android.controlcenter.ui.scenes.edit.SpeedTransition

@Composable
fun BottomSheetMenuButton(
    speedTransition: SpeedTransition,
    onClick: (SpeedTransition) -> Unit = {}
) {
    TextButton(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp),
        onClick = { onClick(speedTransition) }
    ) {
        // Copies the shared medium text style and changes only its colour and size.
        val style = mediumText.copy(color = mainBlue, fontSize = 18.sp)
        Text(
            modifier = Modifier
                .fillMaxSize()
                .wrapContentHeight(Alignment.CenterVertically),
            text = stringResource(speedTransition.title),
            textAlign = TextAlign.Center,
            style = style
        )
    }
}

@Preview
@Composable
fun BottomSheetMenuButtonPreview() {
    // The preview relies on the default onClick, which does nothing.
    BottomSheetMenuButton(SpeedTransition.MEDIUM)
}
