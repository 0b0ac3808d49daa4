/*
 * Decides when to ask the user to rate the app and publishes the decision as a RateAppState
 * through rateAppIsRequired. Its counters and timestamps live in PrefManager's app rate settings.
 * Every method reads that record afresh and writes back a modified copy, so the record and the
 * flow are the only shared state. recheckIfAppReviewDialogRequired seeds the record on its first
 * call; after that it tests install age, time since the last request, the lights-off count and the
 * app version. saveLightsOffTapAndRunRateDialogIfNeed runs that check before it counts a tap, and
 * rateDialogClick turns the user's answer into the next state.
 */
package com.valtenia.android.controlcenter.ui.controlcenter

import com.valtenia.android.controlcenter.BuildConfig
import com.valtenia.android.controlcenter.core.PrefManager
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber

/**
 * In milliseconds: 31 × 86,400,000. This is the minimum gap between two Play review dialogs.
 */
private const val IN_APP_RATE_DIALOG_DELAY = 2_678_400_000L // 31 days
/**
 * 14 × 86,400,000 ms.
 */
private const val LAST_REVIEW_DELAY = 1_209_600_000L // 14 days
/**
 * 5 × 86,400,000 ms.
 */
private const val INSTALL_DELAY = 432_000_000L // 5 days
/**
 * The check fires when the stored count equals 4, which is the fifth counted tap, because the
 * check runs before the increment.
 */
private const val MAX_LIGHTS_OFF_COUNT = 5

@Singleton
class RateAppManager @Inject constructor(private val prefManager: PrefManager) {
    /**
     * Starts at NONE and is written only by this class.
     */
    private val _rateAppIsRequired: MutableStateFlow<RateAppState> =
        MutableStateFlow(RateAppState.NONE)
    val rateAppIsRequired = _rateAppIsRequired.asStateFlow()

    /**
     * Joins version code and name; for example, code 42 and name 1.3 give "42_1.3".
     */
    private fun getAppVersionName(): String {
        return "${BuildConfig.VERSION_CODE}_${BuildConfig.VERSION_NAME}"
    }

    fun recheckIfAppReviewDialogRequired() {
        val nowTime = System.currentTimeMillis()
        val currentAppVersion = getAppVersionName()
        val rateAppSettings = prefManager.getAppRateSettings()

        // After the install trigger fires, installTime is set to Long.MAX_VALUE, which makes this
        // difference negative, so the 5-day trigger fires at most once.
        val currentInstallDelay = nowTime - rateAppSettings.installTime
        val isNeedToShowDueInstallDateDialog = currentInstallDelay > INSTALL_DELAY

        val lastReviewDelay = nowTime - rateAppSettings.lastReviewTime
        val isNeedToShowDueLastReview = lastReviewDelay > LAST_REVIEW_DELAY

        // Branch order matters: first-run seeding and the user's opt-out both win over every
        // trigger. Only the first matching trigger is logged.
        when {
            rateAppSettings.isInitializedNow(nowTime, currentAppVersion) -> {
                Timber.d("First run of RateAppManager. Initialization and exit.")
                return
            }
            rateAppSettings.doNotShowAgain -> {
                Timber.d("Do not show rate dialog. Disabled by user.")
                return
            }
            isNeedToShowDueInstallDateDialog -> {
                Timber.d("Start review dialog after 5 days since install.")
            }
            isNeedToShowDueLastReview -> {
                Timber.d("Start review dialog after 14 days since last review.")
            }
            // Uses equality, so this fires only while the count is exactly 4.
            rateAppSettings.lightsOffCount == MAX_LIGHTS_OFF_COUNT - 1 -> {
                Timber.d("Start review dialog after $MAX_LIGHTS_OFF_COUNT light off clicks.")
            }
            // Fires once per new build, because the current version is saved below.
            rateAppSettings.lastReviewAppVersion != currentAppVersion -> {
                Timber.d("Start review dialog for current app version $currentAppVersion.")
            }
            else -> return
        }

        // Saving now as lastReviewTime restarts the 14-day wait.
        prefManager.saveAppRateSettings(
            rateAppSettings.copy(
                lastReviewAppVersion = currentAppVersion,
                lastReviewTime = nowTime,
                installTime = if (isNeedToShowDueInstallDateDialog) Long.MAX_VALUE else rateAppSettings.installTime
            )
        )
        _rateAppIsRequired.value = RateAppState.SHOW_INTERNAL_DIALOG
    }

    /**
     * Counts a tap only while the stored count is at most 5, so the count stops at 6.
     */
    fun saveLightsOffTapAndRunRateDialogIfNeed() {
        val rateAppSettings = prefManager.getAppRateSettings()
        Timber.d("Current light off value: $rateAppSettings.")

        if (rateAppSettings.lightsOffCount <= MAX_LIGHTS_OFF_COUNT) {
            recheckIfAppReviewDialogRequired()
            // Re-reads the settings because the check may have saved a new version and time;
            // writing the copy read earlier would overwrite them.
            val updatedSettings = prefManager.getAppRateSettings()
            prefManager.saveAppRateSettings(
                updatedSettings.copy(
                    lightsOffCount = updatedSettings.lightsOffCount + 1
                )
            )
        }
    }

    /**
     * REMIND_LATER only clears the state and leaves the stored times as the last recheck set them.
     * NEVER_AGAIN makes later rechecks return early.
     */
    fun rateDialogClick(result: RateAppDialogClick) {
        val rateAppSettings = prefManager.getAppRateSettings()
        val newRateApState: RateAppState = when (result) {
            RateAppDialogClick.NOW -> {
                val nowTime = System.currentTimeMillis()
                val isEnoughTimeForInAppReview =
                    (nowTime - rateAppSettings.lastInAppReviewDialogDisplayed) > IN_APP_RATE_DIALOG_DELAY
                // Only this branch stamps the display time, so opening the store does not restart
                // the 31-day wait.
                if (isEnoughTimeForInAppReview) {
                    prefManager.saveAppRateSettings(
                        rateAppSettings.copy(lastInAppReviewDialogDisplayed = System.currentTimeMillis())
                    )
                    RateAppState.SHOW_PLAY_DIALOG
                } else {
                    RateAppState.NAVIGATE_TO_PLAY_MARKET
                }
            }
            RateAppDialogClick.REMIND_LATER -> {
                RateAppState.NONE
            }
            RateAppDialogClick.NEVER_AGAIN -> {
                prefManager.saveAppRateSettings(rateAppSettings.copy(doNotShowAgain = true))
                RateAppState.NONE
            }
        }
        _rateAppIsRequired.value = newRateApState
    }

    /**
     * Treats installTime 0 as uninitialized: it saves now as both install and last-review time,
     * together with the version. Returning true makes the caller exit without requesting any
     * dialog.
     */
    private fun AppRateSetting.isInitializedNow(
        currentTime: Long,
        currentAppVersion: String
    ): Boolean {
        if (installTime == 0L) {
            prefManager.saveAppRateSettings(
                copy(
                    lastReviewAppVersion = currentAppVersion,
                    lastReviewTime = currentTime,
                    installTime = currentTime
                )
            )
            return true
        }
        return false
    }
}
