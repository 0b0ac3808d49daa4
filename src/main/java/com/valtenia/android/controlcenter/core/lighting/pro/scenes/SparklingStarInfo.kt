/*
 * Data holder with mutable position and length and fixed start and fadingLength.
 */
package com.valtenia.android.controlcenter.core.lighting.pro.scenes

data class SparklingStarInfo(var position: Int, val start: Int, var length: Int, val fadingLength: Int)
