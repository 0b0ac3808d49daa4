/*
 * Sweeps one foreground LED from the first index to the last and back again, producing 2*numLeds
 * frames that all last metadata.speed. A fading tail on both sides of the lit LED blends into the
 * background. The tail colors come from a gradient between the foreground and background, a third
 * of the strip long, computed once and shared by every frame that addLedsSceneData builds.
 */
package com.valtenia.android.controlcenter.core.lighting.pro.scenes

import android.graphics.Color
import com.valtenia.android.controlcenter.core.database.entity.pro.MetaDataEntity
import com.valtenia.android.controlcenter.core.lighting.pro.IProScene
import com.valtenia.android.controlcenter.feature.proscenes.generated.GeneratedProSceneSetData
import kotlin.math.floor

class RiderScene : IProScene {

    override fun generateScene(numLeds: Int, metadata: MetaDataEntity): List<GeneratedProSceneSetData> {
        val result = mutableListOf<GeneratedProSceneSetData>()
        val duration = metadata.speed ?: 0
        // For example, 30 LEDs give a gradient of 10 entries. With fewer than 3 LEDs the size is
        // 0, and frames show only the foreground LED and background.
        val gradientSize = floor(numLeds / 3.0).toInt()
        val gradient = ScenesCommon.getGradientColors(
            Color.parseColor(metadata.foreground),
            Color.parseColor(metadata.background),
            gradientSize
        )

        for (i in 0 until numLeds) {
            result.addData(addLedsSceneData(numLeds, i, metadata, gradient), duration)
        }

        // The return sweep starts at the last index again, so each end position is shown for two
        // consecutive frames.
        for (i in numLeds - 1 downTo 0) {
            result.addData(addLedsSceneData(numLeds, i, metadata, gradient), duration)
        }

        return result
    }

    private fun addLedsSceneData(numLeds: Int, pos: Int, metadata: MetaDataEntity, gradient: List<Int>): ByteArray {
        val ledsData = ByteArray(numLeds * 3)

        for (i in 0 until numLeds) {
            when {
                i == pos -> ScenesCommon.pushColor(ledsData, i, metadata.foreground)
                // An LED at distance d from pos takes gradient[d], where d runs from 1 to
                // gradient.size-1. With size 10 and pos 15, LEDs 6 to 14 and 16 to 24 get tail
                // colors.
                i < pos && i > pos - gradient.size -> ScenesCommon.pushColor(ledsData, i, gradient[pos - i])
                i > pos && i < gradient.size + pos -> ScenesCommon.pushColor(ledsData, i, gradient[i - pos])
                else -> ScenesCommon.pushColor(ledsData, i, metadata.background)
            }
        }

        return ledsData
    }
}
