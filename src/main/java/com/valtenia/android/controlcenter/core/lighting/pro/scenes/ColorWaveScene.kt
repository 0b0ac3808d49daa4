/*
 * Sweeps a short block of solid colour along the strip with a fading tail behind it, once for each
 * non-black colour in metadata. Each colour produces numLeds frames as the block's offset moves
 * from 0 to numLeds - 1. addColorToSceneDataSet picks every LED's colour from its distance to that
 * offset. Total frames equal the number of kept colours times numLeds.
 */
package com.valtenia.android.controlcenter.core.lighting.pro.scenes

import android.graphics.Color
import com.valtenia.android.controlcenter.core.database.entity.pro.MetaDataDirectionType
import com.valtenia.android.controlcenter.core.database.entity.pro.MetaDataEntity
import com.valtenia.android.controlcenter.core.lighting.pro.IProScene
import com.valtenia.android.controlcenter.feature.proscenes.generated.GeneratedProSceneSetData

class ColorWaveScene : IProScene {
    companion object {
        const val ACTIVE_LEDS_COUNT = 6
        const val GRADIENT_LENGTH = 30
    }

    override fun generateScene(numLeds: Int, metadata: MetaDataEntity): List<GeneratedProSceneSetData> {
        val colorData = mutableListOf<GeneratedProSceneSetData>()
        val speed = metadata.speed ?: 0

        val colors = mutableListOf<Int>()

        // Black entries are dropped, and a null colour list yields no frames.
        metadata.colors?.forEach {  colorString ->
            val color = Color.parseColor(colorString)
            if (color != ScenesCommon.blackColor) {
                colors.add(color)
            }
        }

        colors.forEachIndexed { colorIndex, color ->
            val gradientColor = ScenesCommon.getGradientColors(color, ScenesCommon.blackColor, GRADIENT_LENGTH)

            // Move active LEDS set
            for (i in 0 until numLeds) {
                // A fresh byte list is built for every frame.
                var dataSet = mutableListOf<Byte>()

                // Writing LEDs from last to first mirrors the frame, so the wave travels the other
                // way along the strip.
                if (metadata.direction != MetaDataDirectionType.Forward.type) {
                    for (led in numLeds - 1 downTo 0) {
                        addColorToSceneDataSet(dataSet, led, i, color, gradientColor)
                    }
                } else {
                    for (led in 0 until numLeds) {
                        addColorToSceneDataSet(dataSet, led, i, color, gradientColor)
                    }
                }

                colorData.addData(dataSet.toByteArray(), speed)
            }
        }

        return colorData
    }

    /**
     * LEDs offset..offset+5 take the full colour. LEDs up to gradient.size - 1 behind the offset
     * take gradient[offset - i], and everything else is black. For example, with offset 10, LED 7
     * gets gradient[3]. The strict bounds keep the index within 1..gradient.size - 1.
     */
    private fun addColorToSceneDataSet(dataSet: MutableList<Byte>, i: Int, offset: Int, color: Int, gradient: List<Int>) {
        if (i >= offset && i < offset + ACTIVE_LEDS_COUNT) {
            ScenesCommon.pushColor(dataSet, color)
        } else if (i < offset && i > offset - gradient.size) {
            ScenesCommon.pushColor(dataSet, gradient[offset - i ])
        } else {
            ScenesCommon.pushColor(dataSet, ScenesCommon.blackColor)
        }
    }
}
