/*
 * Holds two composable lambdas for the rate-app dialog, a title and a message, each drawn as white
 * text read from resources.
 */
package com.valtenia.android.controlcenter.ui.controlcenter

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.valtenia.android.controlcenter.R

@Suppress("ClassName", "ObjectPropertyName")
object `ComposableSingletons$RateAppDialogKt` {
    /**
     * Resources are resolved at composition, so the text follows the current locale and
     * configuration.
     */
    internal val title: @Composable () -> Unit = {
        Text(
            color = colorResource(R.color.white),
            text = stringResource(R.string.rate_app_title)
        )
    }

    internal val message: @Composable () -> Unit = {
        Text(
            color = colorResource(R.color.white),
            text = stringResource(R.string.rate_app_message)
        )
    }
}
