package com.valtenia.android.controlcenter.ui.controlcenter

import com.valtenia.android.controlcenter.R

/**
 * Enum representing the states of updating a shortcut.
 *
 * @property toastMessage The resource ID for the toast message to be displayed for this state.
 */
enum class UpdateShortcutState(val toastMessage: Int) {
    /**
     * The toast text is a string resource ID, resolved where it is shown.
     */
    ADDED(R.string.shortcut_added),
    REMOVED(R.string.shortcut_removed),
}
