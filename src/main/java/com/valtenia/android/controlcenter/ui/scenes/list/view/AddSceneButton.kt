/*
 * Draws a full-width grey button, 50dp tall with rounded corners, showing an add icon followed by
 * a label. Tapping it runs the caller's onClick, which does nothing by default. The label is a
 * UiText turned into a string while composing, and it defaults to the add-scene string resource. A
 * preview renders the button with all defaults.
 */
package com.valtenia.android.controlcenter.ui.scenes.list.view

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.extention.customIndication
import com.valtenia.android.controlcenter.shared.ui.theme.mainGrey
import com.valtenia.android.controlcenter.shared.ui.theme.titleText
import com.valtenia.android.controlcenter.shared.ui.theme.white50
import com.valtenia.android.controlcenter.utils.UiText

@Composable
fun AddSceneButton(
    modifier: Modifier = Modifier,
    text: UiText = UiText.StringResource(R.string.add_scene_btn),
    onClick: () -> Unit = {}
) {
    // The built-in width, height and indication modifiers come before the caller's modifier, which
    // is chained on last with then, so the caller's modifier adds to these rather than replacing
    // them.
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .customIndication()
            .then(modifier),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = mainGrey
        ),
        shape = RoundedCornerShape(8.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The content description is null so accessibility services skip the icon, leaving the
            // text as the button's only spoken label.
            Icon(
                painter = painterResource(id = R.drawable.ic_add),
                modifier = Modifier.size(32.dp),
                contentDescription = null,
                tint = white50,
            )
            // A 2dp gap keeps the label from touching the 32dp icon inside the centred row.
            Spacer(modifier = Modifier.width(2.dp))
            Text(
                text = text.asString(),
                textAlign = TextAlign.Center,
                style = titleText
            )
        }
    }
}

@Preview
@Composable
private fun AddSceneButtonPreview() {
    AddSceneButton()
}
