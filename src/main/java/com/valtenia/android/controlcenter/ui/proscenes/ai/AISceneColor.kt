/*
 * Holds one colour of an AI scene, with its weight and description.
 */
package com.valtenia.android.controlcenter.ui.proscenes.ai

data class AISceneColor(
    val weight: Int,
    val colorString: String,
    val description: String
)
