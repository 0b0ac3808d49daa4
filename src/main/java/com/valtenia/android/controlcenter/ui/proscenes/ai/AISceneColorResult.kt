/*
 * Pairs a list of scene colours with a dynamism value as one result.
 */
package com.valtenia.android.controlcenter.ui.proscenes.ai

data class AISceneColorResult(val colors: List<AISceneColor>, val dynamism: Double)
