package com.valtenia.android.controlcenter.core.lighting.pro.scenes

data class ColorPair(val left: Int, val right: Int)
