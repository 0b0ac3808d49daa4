/*
 * Scrolls a few blue-toned bubbles along the strip, which wraps around. generateScene places up to
 * one bubble per palette colour with DISTANCE gaps between them. It then repeatedly moves all
 * bubbles and renders a frame. Metadata is not read, and every frame uses the fixed SPEED.
 */
package com.valtenia.android.controlcenter.core.lighting.pro.scenes

import android.graphics.Color
import com.valtenia.android.controlcenter.core.database.entity.pro.MetaDataEntity
import com.valtenia.android.controlcenter.core.lighting.pro.IProScene
import com.valtenia.android.controlcenter.feature.proscenes.generated.GeneratedProSceneSetData

class BubblesScene : IProScene {
    companion object {
        const val SPEED = 30
        const val DIRECTION = 1
        const val DISTANCE = 5
    }

    private val palette = arrayOf(
        Color.rgb(0, 0, 255),
        Color.rgb(0, 64, 255),
        Color.rgb(0, 128, 255),
        Color.rgb(0, 192, 255)
    )

    override fun generateScene(numLeds: Int, metadata: MetaDataEntity): List<GeneratedProSceneSetData> {
        val colorData = mutableListOf<GeneratedProSceneSetData>()
        // The shuffle reorders this instance's palette array in place, so the colour order changes
        // on every call.
        palette.shuffle()
        val numberOfSets = numLeds
        val numberOfBubbles = palette.size

        // This is the space left after the gaps, split across the bubbles. For 100 LEDs it is
        // floor((100 - 4 * 5) / 4) = 20.
        val averageSize = Math.floor(((numLeds - numberOfBubbles * DISTANCE).toDouble() / numberOfBubbles)).toInt()
        var position = 0
        val bubbles = mutableListOf<BubbleInfo>()
        var bubble = randomSize(averageSize)
        var index = 0

        // One bubble per palette colour, as long as it fits on the strip
        while (position + bubble < numLeds && index < palette.size) {
            bubbles.add(BubbleInfo(bubble, palette[index], position))
            index++
            position += bubble + DISTANCE
            bubble = randomSize(averageSize)
        }

        // The range starts at 1, so this produces numLeds - 1 frames. Each bubble moves one LED
        // before its frame is drawn.
        for (i in 1 until numberOfSets) {
            moveBubbles(bubbles, DIRECTION)
            val content = addBubblesToSceneData(numLeds, bubbles)
            colorData.addData(content, SPEED)
        }

        return colorData
    }

    /**
     * Mutates each BubbleInfo in place. Positions only grow, and wrapping happens later through
     * modulo in isInPosition.
     */
    fun moveBubbles(bubbles: MutableList<BubbleInfo>, distance: Int) {
        bubbles.forEach { bubble ->
            bubble.start += distance
        }
    }

    fun randomSize(sizeMax: Int): Int {
        // Varies the size by about ±25%. With sizeMax 20, (random - 0.5) * 20 / 4 * 2 lies in [-5,
        // 5), so it floors to -5..4 and the result is 15..24.
        return sizeMax + Math.floor(sizeMax * (Math.random() - 0.5) / 4 * 2).toInt()
    }

    fun addBubblesToSceneData(numLeds: Int, bubbles: List<BubbleInfo>): ByteArray {
        val content = ByteArray(numLeds * 3)

        for (i in 0 until numLeds) {
            val bubble = bubbleAt(i, numLeds, bubbles)
            if (bubble != null) {
                ScenesCommon.pushColor(content, i, bubble.color)
            } else {
                ScenesCommon.pushColor(content, i, ScenesCommon.blackColor)
            }
        }

        return content
    }

    /**
     * When bubbles overlap, the first one in the list supplies the colour.
     */
    fun bubbleAt(led: Int, numLeds: Int, bubbles: List<BubbleInfo>): BubbleInfo? {
        return bubbles.firstOrNull { isInPosition(it, led, numLeds) }
    }

    /**
     * Tests whether an LED falls inside the bubble's span after wrapping. With 100 LEDs, start 95
     * and size 10, bubbleStart is 95 and bubbleEnd is 5. That span lights LEDs 95..99 and 0..4
     * through the second branch.
     */
    private fun isInPosition(bubble: BubbleInfo, led: Int, numLeds: Int): Boolean {
        val bubbleStart = bubble.start % numLeds
        val bubbleEnd = (bubble.start + bubble.size) % numLeds

        return if (bubbleStart < bubbleEnd) {
            led in bubbleStart until bubbleEnd
        } else {
            led >= bubbleStart || led < bubbleEnd
        }
    }
}
