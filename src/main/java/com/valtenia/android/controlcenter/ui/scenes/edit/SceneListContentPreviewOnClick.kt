/*
 * A no-op click handler object for preview content, typed as () -> Unit.
 */
package com.valtenia.android.controlcenter.ui.scenes.edit

internal object SceneListContentPreviewOnClick : () -> Unit {
    override fun invoke() = Unit
}
