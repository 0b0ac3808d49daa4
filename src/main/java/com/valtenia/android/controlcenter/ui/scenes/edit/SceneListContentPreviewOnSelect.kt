/*
 * A no-op callback that accepts an OpenSceneEditColorSettings request and discards it.
 */
package com.valtenia.android.controlcenter.ui.scenes.edit

// for preview
internal object SceneListContentPreviewOnSelect : (OpenSceneEditColorSettings) -> Unit {
    override fun invoke(it: OpenSceneEditColorSettings) = Unit
}
