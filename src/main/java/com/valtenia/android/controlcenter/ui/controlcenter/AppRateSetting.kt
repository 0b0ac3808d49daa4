/*
 * Holds app-rating state, with counters, flags and timestamps that default to zero, false or null.
 */
package com.valtenia.android.controlcenter.ui.controlcenter

data class AppRateSetting(
    val lastReviewAppVersion: String? = null,
    val doNotShowAgain: Boolean = false,
    val lightsOffCount: Int = 0,
    val lastReviewTime: Long = 0,
    val installTime: Long = 0,
    val lastInAppReviewDialogDisplayed: Long = 0
)
