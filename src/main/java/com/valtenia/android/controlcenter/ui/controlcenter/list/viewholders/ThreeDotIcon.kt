/*
 * Draws the horizontal dot drawable tinted white50, filling the available space over a circular
 * background in selectedLightingCircle.
 */
package com.valtenia.android.controlcenter.ui.controlcenter.list.viewholders

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.shared.ui.theme.selectedLightingCircle
import com.valtenia.android.controlcenter.shared.ui.theme.white50

@Composable
internal fun ThreeDotIcon() {
    // With a null contentDescription, accessibility services treat the icon as decorative. Because
    // background comes after fillMaxSize in the modifier chain, the circle is drawn over the whole
    // filled area.
    Icon(
        painterResource(R.drawable.ic_horizontal_dot),
        contentDescription = null,
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = selectedLightingCircle,
                shape = CircleShape
            ),
        tint = white50
    )
}
