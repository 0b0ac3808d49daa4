package com.valtenia.android.controlcenter.ui.faves

/**
 * One slot of a faves strip. faveColor is set only for [FaveType.COLOR].
 */
data class FaveUI(
    val type: FaveType = FaveType.EMPTY,
    val faveColor: Int? = null,
    var isSelected: Boolean = false
)
