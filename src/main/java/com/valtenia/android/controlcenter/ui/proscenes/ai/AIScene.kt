/*
 * Plain data for an AI-generated scene: description, weighted colours and dynamism.
 */
package com.valtenia.android.controlcenter.ui.proscenes.ai

data class AIScene(
    val description: String?,
    val colors: List<AISceneColor>,
    val dynamism: Double
)
