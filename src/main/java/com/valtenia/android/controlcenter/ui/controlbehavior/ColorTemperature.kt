/*
 * Pairs one color int with an optional progress, null by default.
 */
package com.valtenia.android.controlcenter.ui.controlbehavior

data class ColorTemperature(val color: Int, val progress: Int? = null)
