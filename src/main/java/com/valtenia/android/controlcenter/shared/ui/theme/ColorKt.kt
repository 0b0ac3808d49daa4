/*
 * Shared Compose colors given as ARGB longs, where the top byte is alpha. The entries with a top
 * byte below FF are partly transparent.
 */
package com.valtenia.android.controlcenter.shared.ui.theme

import androidx.compose.ui.graphics.Color

val SelectedLightingCircle = Color(0xFF434343)
val White = Color(0xFFFFFFFF)
val Primary = Color(0xFF222222)
val PrimaryDark = Color(0xFF222222)
val MainBlue = Color(0xFF0064FF)
val MainRed = Color(0xFFF44336)
val MainBlueTransparent = Color(0x330068F9)
val MainGrey = Color(0xFF333333)
val Grey81 = Color(0xFF818181)
val White50 = Color(0x80FFFFFF)
val TextColorSettingsGrey = Color(0xFF7B7B7B)
