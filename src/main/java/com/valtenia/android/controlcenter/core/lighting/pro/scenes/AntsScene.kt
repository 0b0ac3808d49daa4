/*
 * Builds a "marching ants" animation: groups of LENGTH lit LEDs repeat every DISTANCE LEDs and
 * shift by one position per frame. generateScene steps a set index through one full DISTANCE cycle
 * and hands each frame to addAntsToSceneData. Every frame gets the metadata speed, or 0 when that
 * is null.
 */
package com.valtenia.android.controlcenter.core.lighting.pro.scenes

import android.graphics.Color
import com.valtenia.android.controlcenter.core.database.entity.pro.MetaDataDirectionType
import com.valtenia.android.controlcenter.core.database.entity.pro.MetaDataEntity
import com.valtenia.android.controlcenter.core.lighting.pro.IProScene
import com.valtenia.android.controlcenter.feature.proscenes.generated.GeneratedProSceneSetData

class AntsScene : IProScene {
    companion object {
        const val LENGTH = 3
        const val DISTANCE = 20
    }

    override fun generateScene(numLeds: Int, metadata: MetaDataEntity): List<GeneratedProSceneSetData> {
        val colorData = mutableListOf<GeneratedProSceneSetData>()
        val speed = metadata.speed ?: 0

        // Forward visits indices 0..19. The other branch visits 20 down to 1, and 20 % DISTANCE
        // acts as 0, so frames run 0, 19, 18 … 1 and the ants walk backwards.
        if (metadata.direction == MetaDataDirectionType.Forward.type) {
            for (i in 0 until DISTANCE) {
                val content = addAntsToSceneData(i, numLeds, Color.parseColor(metadata.color))
                colorData.addData(content, speed)
            }
        } else {
            for (i in DISTANCE downTo 1) {
                val content = addAntsToSceneData(i, numLeds, Color.parseColor(metadata.color))
                colorData.addData(content, speed)
            }
        }

        return colorData
    }

    /**
     * Builds one frame of numLeds * 3 bytes. Each LED is lit in the metadata colour or set to
     * black, according to its position modulo DISTANCE.
     */
    fun addAntsToSceneData(setIndex: Int, numLeds: Int, color: Int): ByteArray {
        val content = ByteArray(numLeds * 3)
        val start = setIndex % DISTANCE
        val end = (setIndex + LENGTH) % DISTANCE

        for (i in 0 until numLeds) {
            val pos = i % DISTANCE
            // The second test handles a group that wraps past DISTANCE. For setIndex 18, start is
            // 18 and end is 1, so positions 18 and 19 match the range and position 0 matches end >
            // pos, which still gives three lit LEDs.
            if ((pos in start until start + LENGTH) || (end < start && end > pos)) {
                ScenesCommon.pushColor(content, i, color)
            } else {
                ScenesCommon.pushColor(content, i, ScenesCommon.blackColor)
            }
        }

        return content
    }
}
