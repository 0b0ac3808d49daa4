package com.valtenia.android.controlcenter.core.lighting.pro.scenes

data class ColorForStarResult(
    val color: Int = 0,
    val remove: Boolean = false,
)
