/*
 * A no-op click handler object, usable wherever a () -> Unit is expected.
 */
package com.valtenia.android.controlcenter.ui.scenes.edit

internal object SceneButtonOnClick : () -> Unit {
    override fun invoke() = Unit
}
