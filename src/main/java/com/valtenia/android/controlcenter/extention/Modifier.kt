/*
 * Compose modifier helpers for touch feedback: one draws a ripple in a chosen color, the other
 * makes an element clickable with no visual feedback.
 */
package com.valtenia.android.controlcenter.extention

import androidx.compose.foundation.clickable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.valtenia.android.controlcenter.shared.ui.theme.White

/**
 * The suppression lets this call rememberRipple, which is deprecated at error level and would
 * otherwise not compile.
 */
@Suppress("DEPRECATION_ERROR")
@Composable
fun Modifier.customIndication(color: Color = White): Modifier =
    indication(
        interactionSource = remember { MutableInteractionSource() },
        indication = rememberRipple(
            color = color
        )
    )

/**
 * A null indication removes the ripple, while clickable still handles the tap.
 */
@Composable
fun Modifier.clickableWithoutRipple(onClick: () -> Unit) =
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        onClick = onClick
    )
