package com.valtenia.android.controlcenter.ui.scenes.edit

/**
 * Pause between control model polls, one second if read as milliseconds.
 */
private const val POLLING_CONTROL_MODEL_DELAY = 1000L
