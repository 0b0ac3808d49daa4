/*
 * Holds color ints, an optional progress, and a progress-drawable update flag.
 */
package com.valtenia.android.controlcenter.ui.controlbehavior

data class ColorBrightness(val colors: List<Int>,
                           val progress: Int? = null,
                           val updateProgressDrawable: Boolean = true)
