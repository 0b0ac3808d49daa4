/*
 * Hosts Compose content inside a ComposeView for fragments. By default the composition is disposed
 * when the view tree's lifecycle is destroyed. Focus helpers read the current FocusManager from
 * composition.
 */
package com.valtenia.android.controlcenter.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment

/**
 * requireContext throws when the fragment is not attached, so call this only while it is attached.
 */
fun Fragment.setContent(content: @Composable () -> Unit): ComposeView =
    ComposeView(this.requireContext()).setContentWithStrategy(content = content)

fun ComposeView.setContentWithStrategy(
    strategy: ViewCompositionStrategy = ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
    content: @Composable () -> Unit
) = apply {
    setViewCompositionStrategy(strategy)
    setContent(content)
}

/**
 * This reads a CompositionLocal, so it must run inside composition, and it clears focus on every
 * composition that reaches it.
 */
@Composable
fun closeKeyboardAndClearFocus() = getFocusManager().clearFocus()

@Composable
fun getFocusManager(): FocusManager = LocalFocusManager.current
