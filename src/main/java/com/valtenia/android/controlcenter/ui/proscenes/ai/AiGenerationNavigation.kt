/*
 * Lists the two navigation outcomes of the AI generation screen.
 */
package com.valtenia.android.controlcenter.ui.proscenes.ai

sealed class AiGenerationNavigation {
    data object CloseScreen: AiGenerationNavigation()
    data object DeviceDisconnected: AiGenerationNavigation()
}
