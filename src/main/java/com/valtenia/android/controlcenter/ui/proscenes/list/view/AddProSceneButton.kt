/*
 * Draws a full-width, 50 dp tall grey button showing an add icon followed by a label, and runs the
 * supplied lambda when it is pressed. The label defaults to the add-scene string resource and is
 * resolved through UiText during composition.
 */
package com.valtenia.android.controlcenter.ui.proscenes.list.view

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

/**
 * Button to add a new scene.
 */
@Composable
fun AddProSceneButton(
    modifier: Modifier = Modifier,
    text: UiText = UiText.StringResource(R.string.add_scene_btn),
    onClick: () -> Unit = {},
) {
    // The caller's modifier comes after the fixed width, height and indication; size constraints
    // set earlier in the chain win, so a caller cannot override the 50 dp height or the full
    // width, only add to them.
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .customIndication()
            .then(modifier),
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(backgroundColor = mainGrey),
    ) {
        // Centers the 32 dp icon and the text line on the same vertical axis.
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // No content description, since the text beside the icon already names the action.
            Icon(
                painter = painterResource(id = R.drawable.ic_add),
                contentDescription = null,
                modifier = Modifier.size(32.dp),
                tint = white50,
            )

            Spacer(modifier = Modifier.width(2.dp))

            Text(
                text = text.asString(),
                textAlign = TextAlign.Center,
                style = titleText,
            )
        }
    }
}

/**
 * Preview with all defaults: the add-scene label and a click that does nothing.
 */
@Composable
@Preview
private fun AddProSceneButtonPreview() {
    AddProSceneButton()
}
