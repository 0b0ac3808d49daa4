/*
 * Shared Compose text styles, each pairing a theme colour with a size from 20 sp down to 12 sp.
 * Only titleText and regularBoldText set a bold weight, and the rest use the default weight.
 */
package com.valtenia.android.controlcenter.shared.ui.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

val titleText = TextStyle(color = White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
val toolbarButtonText = TextStyle(color = MainBlue, fontSize = 16.sp)
val regularText = TextStyle(color = White, fontSize = 16.sp)
val regularBoldText = TextStyle(color = White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
val regularTextWhite50 = TextStyle(color = White50, fontSize = 16.sp)
val mediumText = TextStyle(color = White, fontSize = 14.sp)
val mediumTextWhite50 = TextStyle(color = White50, fontSize = 14.sp)
val smallTextGrey = TextStyle(color = Grey81, fontSize = 12.sp)
