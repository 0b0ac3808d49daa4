package com.valtenia.android.controlcenter.core.lighting

/**
 * Private, so it is visible only inside this file.
 */
private const val ACCESSORIES_DELAY = 4000L
