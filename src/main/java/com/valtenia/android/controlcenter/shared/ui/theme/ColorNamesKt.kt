package com.valtenia.android.controlcenter.shared.ui.theme

// The lowercase names the Compose screens import; a separate file keeps their JVM getters apart
// from the capitalised ones.

val selectedLightingCircle = SelectedLightingCircle
val white = White
val primary = Primary
val mainBlue = MainBlue
val mainRed = MainRed
val mainBlueTransparent = MainBlueTransparent
val mainGrey = MainGrey
val grey81 = Grey81
val white50 = White50
