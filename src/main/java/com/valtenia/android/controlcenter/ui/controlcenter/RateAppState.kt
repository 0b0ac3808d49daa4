/*
 * The states RateAppManager publishes after each check or answer.
 */
package com.valtenia.android.controlcenter.ui.controlcenter

enum class RateAppState {
    NONE,
    SHOW_INTERNAL_DIALOG,
    SHOW_PLAY_DIALOG,
    NAVIGATE_TO_PLAY_MARKET,
}
