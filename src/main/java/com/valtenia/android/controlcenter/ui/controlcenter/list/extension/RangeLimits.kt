/*
 * Holds inclusive lower and upper progress bounds, 3 and 100 by default.
 */
package com.valtenia.android.controlcenter.ui.controlcenter.list.extension

data class RangeLimits(
    val minLimit:Int = 3,
    val maxLimit:Int = 100
)
