/*
 * Fills the strip with runs of random colours of random length and produces NUMBER_OF_SETS
 * independent frames. Each frame's speed is jittered around the metadata speed, which defaults to
 * 0 when null.
 */
package com.valtenia.android.controlcenter.core.lighting.pro.scenes

import com.valtenia.android.controlcenter.core.database.entity.pro.MetaDataEntity
import com.valtenia.android.controlcenter.core.lighting.pro.IProScene
import com.valtenia.android.controlcenter.feature.proscenes.generated.GeneratedProSceneSetData
import kotlin.math.roundToInt

class ChaosScene : IProScene {
    companion object {
        const val NUMBER_OF_SETS = 20
        const val LENGTH_VARIATION = 15
        const val AVERAGE_LENGTH = 20
    }

    override fun generateScene(numLeds: Int, metadata: MetaDataEntity): List<GeneratedProSceneSetData> {
        val colorData = mutableListOf<GeneratedProSceneSetData>()
        val speed = metadata.speed ?: 0

        for (i in 0 until NUMBER_OF_SETS) {
            // Adds up to ±50% jitter. With speed 40, floor((random - 0.5) * 40) ranges from -20 to
            // 19, so the result is 20..59. With speed 0 it stays 0.
            val actualSpeed = speed + Math.floor((Math.random() - 0.5) * (speed.toDouble())).toInt()
            colorData.addData(addRandomColorsToDataSet(numLeds), actualSpeed)
        }

        return colorData
    }

    /**
     * Builds a frame by pushing colours onto a growing byte list until numLeds LEDs have been
     * written.
     */
    fun addRandomColorsToDataSet(numLeds: Int): ByteArray {
        val content = mutableListOf<Byte>()

        var i = 0
        while (i < numLeds) {
            // The run length is 20 + round(random * 30 - 15), which falls in 5..35.
            val section = AVERAGE_LENGTH + ((Math.random() * LENGTH_VARIATION * 2) - LENGTH_VARIATION).roundToInt()
            val color = ScenesCommon.randomColor()
            for (j in 0 until section) {
                ScenesCommon.pushColor(content, color)
                // Counting up and breaking here cuts the last run short, so exactly numLeds
                // colours are pushed even when section overshoots.
                if (++i >= numLeds) {
                    break
                }
            }
        }

        return content.toByteArray()
    }
}
