/*
 * Starts Sentry crash reporting on Android with a fixed environment and release name, and forwards
 * exceptions that callers catch to Sentry.
 */
package com.valtenia.android.controlcenter.report

import android.content.Context
import io.sentry.Sentry
import io.sentry.android.core.SentryAndroid

object IssueReporter {

    fun init(context: Context) {
        SentryAndroid.init(context) {
            it.environment = "production"
            it.release = "1.8.0 (339)"
        }
    }

    fun captureException(exception: Exception) {
        Sentry.captureException(exception)
    }

}
