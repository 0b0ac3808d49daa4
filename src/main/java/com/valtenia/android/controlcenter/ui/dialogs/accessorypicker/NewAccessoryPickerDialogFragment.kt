package com.valtenia.android.controlcenter.ui.dialogs.accessorypicker

/**
 * Fixed key naming this dialog's result; callers must use the same string.
 */
private const val KEY_CALLBACK_BUNDLE =
    "NEW_ACCESSORY_PICKER_DIALOG_FRAGMENT_RESULT"
