/*
 * Builds a light Material palette from the shared colors and wraps content in MaterialTheme.
 * Inside the theme it also provides text selection colors, so every text field under the theme
 * gets them without further setup.
 */
package com.valtenia.android.controlcenter.shared.ui.theme

import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

private val colorPalette = lightColors(
    primary = Primary,
    primaryVariant = PrimaryDark,
    secondary = MainBlue
)

/**
 * Handles use MainBlue and the selection background uses the palette primary, which is Primary.
 */
val selectionColors = LocalTextSelectionColors provides TextSelectionColors(MainBlue, colorPalette.primary)

@Composable
fun ElgatoTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colors = colorPalette,
        content = { CompositionLocalProvider(selectionColors, content = content) },
    )
}
