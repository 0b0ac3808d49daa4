package com.valtenia.android.controlcenter.ui.dialogs.wificonfiguration

/**
 * Fixed key string; it must match wherever this file reads or writes the bundle.
 */
private const val KEY_CALLBACK_BUNDLE = "WIFI_CONFIGURATION_DIALOG_FRAGMENT_RESULT"
