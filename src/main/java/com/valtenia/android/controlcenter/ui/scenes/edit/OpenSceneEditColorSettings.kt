/*
 * Describes how the scene color editor is opened, as one of five parcelable variants that each fix
 * sceneName, colors and position for the base class. Edit variants pass on a caller-supplied
 * position, add variants pass 0, and the pro-scene variants also carry a callback that receives
 * the updated color list or the chosen color.
 */
package com.valtenia.android.controlcenter.ui.scenes.edit

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

sealed class OpenSceneEditColorSettings(
    open val sceneName: String,
    open val colors: List<Int>,
    open val position: Int,
) : Parcelable {

    @Parcelize
    data class EditColor(
        override val sceneName: String,
        override val colors: List<Int>,
        override val position: Int
    ) : OpenSceneEditColorSettings(sceneName, colors, position)

    @Parcelize
    data class AddColor(
        override val sceneName: String,
        override val colors: List<Int>,
    ) : OpenSceneEditColorSettings(sceneName, colors, 0)

    @Parcelize
    data class EditProSceneColorList(
        override val sceneName: String,
        override val colors: List<Int>,
        override val position: Int,
        val onColorListUpdated: (List<Int>) -> Unit,
    ) : OpenSceneEditColorSettings(sceneName, colors, position)

    @Parcelize
    data class AddProSceneColor(
        override val sceneName: String,
        override val colors: List<Int>,
        val onColorListUpdated: (List<Int>) -> Unit,
    ) : OpenSceneEditColorSettings(sceneName, colors, 0)

    /**
     * Works on a single color rather than a list, so the base class gets an empty colors list and
     * position 0, and the value is held in color instead.
     */
    @Parcelize
    data class EditProSceneColor(
        override val sceneName: String,
        val color: Int,
        val onColorSelected: (color: Int) -> Unit
    ): OpenSceneEditColorSettings(sceneName, emptyList(), 0)
}
