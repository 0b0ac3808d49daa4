/*
 * The three answers to the rate dialog, each mapped by rateDialogClick.
 */
package com.valtenia.android.controlcenter.ui.controlcenter

enum class RateAppDialogClick {
    NOW,
    REMIND_LATER,
    NEVER_AGAIN;
}
