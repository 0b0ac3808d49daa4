/*
 * Turns the faves color row's add and tap events into scene color settings requests, passed to the
 * supplied callback. Edits also carry the tapped position. Reorder and remove events are ignored.
 */
package com.valtenia.android.controlcenter.ui.scenes.edit

import androidx.compose.runtime.State

import com.valtenia.android.controlcenter.ui.faves.FavesView

// FavesView.IFaveChangeListener implementation
internal class SceneColorsFaveListener(
    private val openSceneEditColorSettings: (OpenSceneEditColorSettings) -> Unit,
    private val sceneName: State<String>,
    private val colorList: State<List<Int>>,
) : FavesView.IFaveChangeListener {

    override fun onFaveListOrderChanged(newFavoriteColors: List<Int>) = Unit

    /**
     * Reading .value at click time, not at construction, picks up name and color changes made
     * after this listener was created.
     */
    override fun onAddFaveClicked() {
        openSceneEditColorSettings(
            OpenSceneEditColorSettings.AddColor(
                sceneName.value,
                colorList.value
            )
        )
    }

    override fun onFaveClicked(position: Int) {
        openSceneEditColorSettings(
            OpenSceneEditColorSettings.EditColor(
                sceneName.value,
                colorList.value,
                position
            )
        )
    }

    override fun onRemoveFaveClicked(position: Int) = Unit
}
