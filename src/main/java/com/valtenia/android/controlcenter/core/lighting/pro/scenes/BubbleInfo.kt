/*
 * Holds one bubble's fixed size and colour, plus a mutable start index that BubblesScene advances
 * between frames.
 */
package com.valtenia.android.controlcenter.core.lighting.pro.scenes

data class BubbleInfo(val size: Int, val color: Int, var start: Int)
