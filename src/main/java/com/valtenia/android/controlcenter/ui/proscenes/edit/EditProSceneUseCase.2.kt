package com.valtenia.android.controlcenter.ui.proscenes.edit

/**
 * Interval between control model polls; private, so only this file can use it.
 */
private const val POLLING_CONTROL_MODEL_DELAY: Long = 1000
