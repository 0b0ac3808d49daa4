/*
 * Wraps an RGB frame and its duration in GeneratedProSceneSetData and appends it; Java callers
 * reach it through the class ScenesCommonKt.
 */
@file:JvmName("ScenesCommonKt")

package com.valtenia.android.controlcenter.core.lighting.pro.scenes

import com.valtenia.android.controlcenter.feature.proscenes.generated.GeneratedProSceneSetData

fun MutableList<GeneratedProSceneSetData>.addData(rgb: ByteArray, duration: Int) {
    this.add(GeneratedProSceneSetData(rgb, duration))
}
