/*
 * Holds one shared composable lambda that draws the edit icon, tinted white50, so callers can pass
 * the same instance to any slot that takes an icon. The icon has no content description, so screen
 * readers skip it.
 */
package com.valtenia.android.controlcenter.ui.scenes.list.view

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.shared.ui.theme.white50

object ComposableSingletons {
    // Edit icon filling its container
    internal val editIcon: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_edit),
            null,
            modifier = Modifier.fillMaxSize(),
            white50
        )
    }
}
