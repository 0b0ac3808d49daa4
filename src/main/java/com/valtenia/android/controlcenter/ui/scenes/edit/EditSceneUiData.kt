/*
 * Holds the displayed scene fields; each stays null until it is loaded or set.
 */
package com.valtenia.android.controlcenter.ui.scenes.edit

data class EditSceneUiData(
    val name: String?,
    val colorList: List<Int>?,
    val duration: Int?,
    val speedTransition: SpeedTransition?
)
