/*
 * Data holder with a mutable counter i and four fixed integers.
 */
package com.valtenia.android.controlcenter.core.lighting.pro.scenes

data class ExplosionInfo(var i: Int, val speed: Int, val color: Int, val location: Int, val size: Int)
