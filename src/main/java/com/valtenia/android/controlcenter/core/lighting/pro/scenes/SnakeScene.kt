/*
 * Runs a block of up to ten lit LEDs across a black strip once for each non-black color in the
 * metadata. Each color gives numLeds frames, one per position, and each frame lasts
 * metadata.speed. A frame's bytes are appended one LED at a time with the list form of pushColor.
 * Forward scenes write LEDs in index order. Any other direction writes them from the last index
 * down, which mirrors the frame so the snake travels the other way.
 */
package com.valtenia.android.controlcenter.core.lighting.pro.scenes

import android.graphics.Color
import com.valtenia.android.controlcenter.core.database.entity.pro.MetaDataDirectionType
import com.valtenia.android.controlcenter.core.database.entity.pro.MetaDataEntity
import com.valtenia.android.controlcenter.core.lighting.pro.IProScene
import com.valtenia.android.controlcenter.feature.proscenes.generated.GeneratedProSceneSetData

class SnakeScene : IProScene {
    companion object {
        const val ACTIVE_LEDS_COUNT = 10
    }

    override fun generateScene(numLeds: Int, metadata: MetaDataEntity): List<GeneratedProSceneSetData> {
        val result = mutableListOf<GeneratedProSceneSetData>()
        val duration = metadata.speed ?: 0

        val snakeColors = mutableListOf<Int>()
        metadata.colors?.forEach {
            val color = Color.parseColor(it)
            // Black colors are skipped because a black snake would give frames that are completely
            // dark.
            if (color != ScenesCommon.blackColor) {
                snakeColors.add(color)
            }
        }

        snakeColors.forEach { color ->

            for (pos in 0 until numLeds) {
                val rgbData = mutableListOf<Byte>()

                if (metadata.direction == MetaDataDirectionType.Forward.type) {
                    for (i in 0 until numLeds) {
                        addSnakeToSceneDataSet(rgbData, i, pos, color)
                    }
                } else {
                    // In this branch, byte slot k holds LED numLeds-1-k, so the lit block starts
                    // at the far end of the strip.
                    for (i in numLeds - 1 downTo 0) {
                        addSnakeToSceneDataSet(rgbData, i, pos, color)
                    }
                }

                result.addData(rgbData.toByteArray(), duration)
            }
        }

        return result
    }

    private fun addSnakeToSceneDataSet(rgbData: MutableList<Byte>, i: Int, pos: Int, color: Int) {
        // An LED is lit when pos <= i < pos+ACTIVE_LEDS_COUNT.
        if(i >= pos && i < pos + ACTIVE_LEDS_COUNT) {
            ScenesCommon.pushColor(rgbData, color)
        } else {
            ScenesCommon.pushColor(rgbData, ScenesCommon.blackColor)
        }
    }
}
