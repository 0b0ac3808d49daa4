package com.valtenia.android.controlcenter.ui.proscenes.list

/**
 * Pause between successive control model polls, kept private to this file.
 */
private const val POLLING_CONTROL_MODEL_DELAY: Long = 1000
