/*
 * Builds lists of frames in which every LED shows the same color, each frame paired with a
 * duration, from the metadata's color list. generateScene chooses between two modes. Breathing
 * fades each color up from black, holds it, then fades it back down. Crossfade holds each color,
 * then steps through a gradient toward the next color, wrapping from the last color to the first.
 * Both modes fill a frame through getSolidColorArray and append frames in play order with the
 * addData extension.
 */
package com.valtenia.android.controlcenter.core.lighting.pro.scenes

import android.graphics.Color
import com.valtenia.android.controlcenter.core.database.entity.pro.MetaDataEntity
import com.valtenia.android.controlcenter.core.database.entity.pro.MetaDataTransitionType
import com.valtenia.android.controlcenter.core.lighting.pro.IProScene
import com.valtenia.android.controlcenter.feature.proscenes.generated.GeneratedProSceneSetData
import kotlin.math.floor

class DynamicScene : IProScene {
    companion object {
        const val GRADIENT_STEPS = 20
    }

    override fun generateScene(numLeds: Int, metadata: MetaDataEntity): List<GeneratedProSceneSetData> {
        val duration = metadata.transitionSpeed ?: 0
        return if (metadata.transitionType == MetaDataTransitionType.Breathing.type) {
            // Breathing receives the speed after integer division by 10, for example 4000 becomes
            // 400, while crossfade receives the raw value.
            generateBreathingScene(numLeds, metadata, duration / 10)
        } else {
            generateCrossfadeScene(numLeds, metadata, duration)
        }
    }

    private fun generateBreathingScene(numLeds: Int, metadata: MetaDataEntity, transitionSpeed: Int): List<GeneratedProSceneSetData> {
        val result = mutableListOf<GeneratedProSceneSetData>()
        val pause = metadata.duration ?: 0
        // GRADIENT_STEPS is both the divisor and the duration of each ramp frame, so a speed of
        // 400 gives 20 frames of 20 each. A speed below 20 gives 0 steps, which leaves only the
        // hold frame for each color.
        val steps = floor(transitionSpeed.toDouble() / GRADIENT_STEPS).toInt()
        // A null color list yields an empty scene, and a string that Color.parseColor cannot read
        // throws before any frame is built.
        val colors = metadata.colors?.map { Color.parseColor(it) } ?: listOf()
        // The ramp up starts at black because i begins at 0, and full brightness appears only in
        // the hold frame. The ramp down never reaches black. For red 255 with 4 steps, the frames
        // run 0, 63, 127, 191, then 255 (hold), then 255, 192, 128, 64.
        colors.forEach { color ->
            (0 until steps).forEach { i ->
                result.addData(getSolidColorArray(
                    Color.rgb(
                        Color.red(color) * i / steps,
                        Color.green(color) * i / steps,
                        Color.blue(color) * i / steps
                    ), numLeds
                ), GRADIENT_STEPS)
            }
            result.addData(getSolidColorArray(color, numLeds), pause)
            (0 until steps).forEach { i ->
                result.addData(getSolidColorArray(
                    Color.rgb(
                        Color.red(color) - Color.red(color) * i / steps,
                        Color.green(color) - Color.green(color) * i / steps,
                        Color.blue(color) - Color.blue(color) * i / steps
                    ), numLeds
                ), GRADIENT_STEPS)
            }
        }
        return result
    }

    private fun generateCrossfadeScene(numLeds: Int, metadata: MetaDataEntity, transitionSpeed: Int): List<GeneratedProSceneSetData> {
        val result = mutableListOf<GeneratedProSceneSetData>()
        val pause = metadata.duration ?: 0
        val colors = metadata.colors?.map { Color.parseColor(it) } ?: listOf()
        val colorSize = colors.size
        // The value -1 means no gradient frames, which is the result whenever the speed is 100 or
        // less.
        var colorPartsCount = -1
        if (transitionSpeed > 100) {
            // One gradient frame is made per full 100 of speed, for example 350 gives 3.
            colorPartsCount = floor(transitionSpeed.toDouble() / 100).toInt()
            if ((colorSize + 1) * colorPartsCount + colorSize > ScenesCommon.MAX_SETS) {
                // When the size estimate exceeds MAX_SETS, the part count is shrunk. For 3 colors
                // at speed 30000, parts start at 300, the estimate is 4*300+3=1203, and parts
                // become floor(717/4)=179, giving 3*(1+179)=540 frames.
                colorPartsCount = floor((ScenesCommon.MAX_SETS - colorSize).toDouble() / (colorSize + 1)).toInt()
            }
        }
        colors.forEachIndexed { index, color ->
            result.addData(getSolidColorArray(color, numLeds), pause)
            if (colorPartsCount > 0) {
                // The gradient leaves out the current color and ends on the next color. The last
                // color blends back into the first.
                val colorPartsGrad = ScenesCommon.getGradientColors(
                    colors[index],
                    colors[if (index + 1 >= colorSize) 0 else index + 1],
                    colorPartsCount
                )
                (0 until colorPartsCount).forEach {
                    // Each gradient frame shares the speed equally, floored: 350/3 gives 116 per
                    // frame.
                    val staticSpeed = floor(transitionSpeed.toFloat() / colorPartsCount).toInt()
                    result.addData(getSolidColorArray(colorPartsGrad[it], numLeds), staticSpeed)
                }
            }
        }
        return result
    }

    private fun getSolidColorArray(color: Int, numLeds: Int): ByteArray {
        // Each frame uses three bytes per LED, in red, green, blue order.
        val solidColor = ByteArray(numLeds * 3)
        for (i in 0 until numLeds) {
            ScenesCommon.pushColor(solidColor, i, color)
        }
        return solidColor
    }
}
