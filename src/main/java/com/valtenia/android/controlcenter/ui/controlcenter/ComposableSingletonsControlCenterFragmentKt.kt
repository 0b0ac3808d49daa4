/*
 * Holds one composable lambda that shows the full-screen pro scene loader, kept as a single shared
 * instance.
 */
package com.valtenia.android.controlcenter.ui.controlcenter

import androidx.compose.runtime.Composable
import com.valtenia.android.controlcenter.ui.proscenes.list.ProSceneLoaderFullScreen

@Suppress("ClassName", "ObjectPropertyName")
object `ComposableSingletons$ControlCenterFragmentKt` {
    internal val proSceneLoader: @Composable () -> Unit = {
        ProSceneLoaderFullScreen()
    }
}
