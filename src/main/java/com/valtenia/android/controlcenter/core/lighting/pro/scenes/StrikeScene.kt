/*
 * Builds a lightning-strike animation as a list of per-frame LED byte arrays. For each palette
 * pair, the left colour sweeps in from LED 0 and the right colour sweeps in from the last LED
 * until they meet at the centre. The two colours then push past each other, with a blended band at
 * the collision point. A clear animation finally blanks the strip from the centre outward. A
 * single array of last-pushed colours is threaded through every step, so each animation starts
 * from the previous one's final frame.
 */
package com.valtenia.android.controlcenter.core.lighting.pro.scenes

import android.graphics.Color
import com.valtenia.android.controlcenter.core.database.entity.pro.MetaDataEntity
import com.valtenia.android.controlcenter.core.lighting.pro.IProScene
import com.valtenia.android.controlcenter.feature.proscenes.generated.GeneratedProSceneSetData
import kotlin.math.roundToInt

@SuppressWarnings("MagicNumber") // Colors count numbers and step computing constants
class StrikeScene : IProScene {
    override fun generateScene(numLeds: Int, metadata: MetaDataEntity): MutableList<GeneratedProSceneSetData> {
        val sceneData = mutableListOf<GeneratedProSceneSetData>()

        // A missing speed becomes 0, and that value is the duration of every frame.
        val duration = metadata.speed ?: 0

        // colors for lightning bolt hit
        val previousLEDColors = IntArray(numLeds)
        // Pairs run in palette order over the shared previousLEDColors. Ten LEDs give 10 frames
        // per pair plus 5 clear frames, 35 in all.
        for (colorPair in palette) {
            // apply lightning hit animation
            val sceneDataSet = addStrikeColorsToDataSet(colorPair.left, colorPair.right, previousLEDColors, numLeds)
            for (dataSet in sceneDataSet) {
                sceneData.addData(dataSet, duration)
            }
        }

        // disappear animation
        val sceneDataSet = addClearAnimationToDataSet(previousLEDColors, numLeds)
        for (dataSet in sceneDataSet) {
            sceneData.addData(dataSet, duration)
        }

        return sceneData
    }

    /**
     * Grows a black span by one LED on each side per frame, around index round(numLeds / 2.0).
     * LEDs outside the span keep their last colour. With 10 LEDs there are 5 frames: the first
     * blacks index 5 and the last blacks indices 1 to 9.
     */
    private fun addClearAnimationToDataSet(previousLEDColors: IntArray, numLeds: Int): MutableList<ByteArray> {
        val sceneData = mutableListOf<ByteArray>()
        val latestFrames = (numLeds / 2.0).roundToInt() // center of the strip, also the number of frames

        for (modifiedLength in 0 until latestFrames) {
            val data = mutableListOf<Byte>()

            for (ledIndex in 0 until numLeds) {
                if (ledIndex >= (latestFrames - modifiedLength) && ledIndex <= latestFrames + modifiedLength) {
                    pushColorAndPreviousColor(data, ScenesCommon.blackColor, previousLEDColors, ledIndex)
                } else {
                    pushColorAndPreviousColor(
                        data,
                        previousColorAt(previousLEDColors, ledIndex),
                        previousLEDColors,
                        ledIndex
                    )
                }
            }
            sceneData += data.toByteArray()
        }
        return sceneData
    }

    /**
     * Produces numLeds frames for one pair. Frames up to centerIndex bring the colours together;
     * later frames carry the right colour, through a gradient, across the low-index half and the
     * left colour across the high-index half.
     */
    private fun addStrikeColorsToDataSet(
        leftColor: Int,
        rightColor: Int,
        previousLEDColors: IntArray,
        numLeds: Int
    ): MutableList<ByteArray> {
        val sceneData = mutableListOf<ByteArray>()
        // A value of 2.5 rounds up, so 5 LEDs give centerIndex 3.
        val centerIndex = (numLeds / 2.0).roundToInt()

        // color at point of collision
        val mainColor = Color.rgb(
            (0.5 * Color.red(rightColor) + 0.5 * Color.red(leftColor)).roundToInt(),
            (0.5 * Color.green(rightColor) + 0.5 * Color.green(leftColor)).roundToInt(),
            (0.5 * Color.blue(rightColor) + 0.5 * Color.blue(leftColor)).roundToInt()
        )
        // mainColor is the rounded per-channel mean, so red and orange (255,165,0) give
        // (255,83,0). The gradients are read at indices 1 to 19 and 0 to 19, so each needs at
        // least GRADIENT_STEPS entries.
        val firstBorderGradient = ScenesCommon.getGradientColors(mainColor, rightColor, GRADIENT_STEPS)
        val secondBorderGradient = ScenesCommon.getGradientColors(mainColor, leftColor, GRADIENT_STEPS)

        // main animation
        for (modifiedLength in 0 until numLeds) {
            val data = mutableListOf<Byte>()

            for (ledIndex in 0 until numLeds) {
                // With 10 LEDs, frame 3 paints LEDs 0 to 2 left and 7 to 9 right and keeps 3 to 6.
                // Frame 5 paints 0 to 4 left and 5 to 9 right.
                if (modifiedLength <= centerIndex) {

                    if (ledIndex < modifiedLength) {
                        // set left color up to lightning bolt direction
                        pushColorAndPreviousColor(data, leftColor, previousLEDColors, ledIndex)
                    } else if (ledIndex >= (numLeds - modifiedLength)) {
                        // set right color from lightning bolt direction
                        pushColorAndPreviousColor(data, rightColor, previousLEDColors, ledIndex)
                    } else {
                        // fill gaps with previous colors
                        pushColorAndPreviousColor(
                            data,
                            previousColorAt(previousLEDColors, ledIndex),
                            previousLEDColors,
                            ledIndex
                        )
                    }

                } else {
                    // Only LEDs from numLeds - modifiedLength - 1 up to modifiedLength are
                    // repainted; the rest keep their last colour. With 100 LEDs at frame 60, LEDs
                    // 39 to 49 take first-gradient entries 11 down to 1, and LEDs 50 to 60 take
                    // second-gradient entries 0 to 10.
                    if (ledIndex < (numLeds - modifiedLength - 1)) {
                        // fill first part gap
                        pushColorAndPreviousColor(
                            data,
                            previousColorAt(previousLEDColors, ledIndex),
                            previousLEDColors,
                            ledIndex
                        )
                    } else if (ledIndex <= (centerIndex - GRADIENT_STEPS)) {
                        // First part of the collision
                        // set right color
                        pushColorAndPreviousColor(data, rightColor, previousLEDColors, ledIndex)
                    } else if (ledIndex < centerIndex) {
                        // Transparent color between right bolt direction from collision point
                        pushColorAndPreviousColor(
                            data,
                            firstBorderGradient[centerIndex - ledIndex],
                            previousLEDColors,
                            ledIndex
                        )
                    } else if (ledIndex <= modifiedLength) {

                        // Transparent color between left bolt direction from collision point
                        if (ledIndex < (centerIndex + GRADIENT_STEPS)) {
                            val colorIndex = ledIndex - centerIndex
                            pushColorAndPreviousColor(
                                data,
                                secondBorderGradient[colorIndex],
                                previousLEDColors,
                                ledIndex
                            )
                        } else {
                            // second part of the collision
                            // set left color
                            pushColorAndPreviousColor(data, leftColor, previousLEDColors, ledIndex)
                        }
                    } else {
                        // fill last part gap
                        pushColorAndPreviousColor(
                            data,
                            previousColorAt(previousLEDColors, ledIndex),
                            previousLEDColors,
                            ledIndex
                        )
                    }
                }
            }

            sceneData += data.toByteArray()
        }
        return sceneData
    }

    /**
     * Every pixel in this scene passes through here, so previousColors mirrors the latest frame
     * and gap fills repeat it.
     */
    private fun pushColorAndPreviousColor(
        sceneData: MutableList<Byte>,
        color: Int,
        previousColors: IntArray,
        index: Int
    ) {
        ScenesCommon.pushColor(sceneData, color)
        previousColors[index] = color
    }

    /**
     * An index beyond the array falls back to ScenesCommon.blackColor.
     */
    private fun previousColorAt(previousLEDColors: IntArray, index: Int): Int =
        if (index < previousLEDColors.size) {
            previousLEDColors[index]
        } else {
            ScenesCommon.blackColor
        }

    companion object {
        const val GRADIENT_STEPS = 20
    }

    /**
     * Three pairs, played in array order.
     */
    private val palette = arrayOf(
        // Red
        ColorPair(
            left = Color.rgb(255, 0, 0),
            right = Color.rgb(255, 165, 0)
        ),
        // Yellow
        ColorPair(
            left = Color.rgb(255, 255, 0),
            right = Color.rgb(0, 128, 0)
        ),
        // Blue
        ColorPair(
            left = Color.rgb(0, 0, 255),
            right = Color.rgb(75, 0, 130)
        )
    )
}
