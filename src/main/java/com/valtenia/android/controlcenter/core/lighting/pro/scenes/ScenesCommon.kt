/*
 * Provides shared scene helpers: color constants, a seven-color rainbow palette, linear gradients,
 * rotated rainbow frames, and writers that put one color into three RGB bytes. One writer places
 * the bytes at an LED's slot in a fixed ByteArray. The other appends them to a growing list for
 * frames whose bytes are collected one LED at a time.
 */
package com.valtenia.android.controlcenter.core.lighting.pro.scenes

import android.graphics.Color
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToInt

object ScenesCommon {
    /**
     * This is the cap DynamicScene uses to limit how many crossfade frames it emits.
     */
    const val MAX_SETS = 720
    const val DURATION_FOREVER = 60000
    val blackColor = Color.rgb(0, 0, 0)

    val rainbowPalette = arrayOf(
        Color.rgb(255, 0, 0),
        Color.rgb(255, 165, 0),
        Color.rgb(255, 255, 0),
        Color.rgb(0, 128, 0),
        Color.rgb(0, 0, 255),
        Color.rgb(75, 0, 130),
        Color.rgb(238, 130, 238)
    )

    /**
     * Repeating red at the end makes eight entries, so interpolation wraps from violet back to
     * red.
     */
    val rainbowPaletteLoop = rainbowPalette.toMutableList().apply { add(rainbowPalette[0]) }.toIntArray()

    fun getGradientColors(startColor: Int, endColor: Int, count: Int): List<Int> {
        val result = mutableListOf<Int>()

        var percent = 0.0
        for (i in 0 until count) {
            // The percentage grows before its first use, so the start color is never emitted and
            // the last entry is the end color. A count of 4 gives 25, 50, 75 and 100 percent, and
            // a count of 0 or less gives an empty list.
            percent += 1.0 / count
            result.add(Color.rgb(
                (Color.red(endColor) * percent + Color.red(startColor) * (1 - percent)).roundToInt(),
                (Color.green(endColor) * percent + Color.green(startColor) * (1 - percent)).roundToInt(),
                (Color.blue(endColor) * percent + Color.blue(startColor) * (1 - percent)).roundToInt()
            ))
        }

        return result
    }

    fun getRainbowColorsByteArray(numLeds: Int, offset: Int): ByteArray {
        val rainbowData = ByteArray(numLeds * 3)
        // The strip is split into eight groups. For 30 LEDs the step is 4, and position 5 falls in
        // group 1 (orange), a quarter of the way toward yellow. Because pos is always below
        // 8*step, groupIndex stays between 0 and 7.
        val step = ceil(numLeds.toDouble() / rainbowPaletteLoop.size)

        for (i in 0 until numLeds) {
            // The offset rotates which palette position each LED samples, wrapping at numLeds.
            val pos = ((i + offset) % numLeds).toDouble()
            val groupIndex = floor(pos / step).toInt()
            val groupNextIndex = (groupIndex + 1) % rainbowPaletteLoop.size

            val prevColor = rainbowPaletteLoop[groupIndex]
            val nextColor = rainbowPaletteLoop[groupNextIndex]
            val percent = (pos % step) / step

            pushColor(rainbowData, i, Color.rgb(
                (Color.red(prevColor) + (Color.red(nextColor) - Color.red(prevColor)) * percent).roundToInt(),
                (Color.green(prevColor) + (Color.green(nextColor) - Color.green(prevColor)) * percent).roundToInt(),
                (Color.blue(prevColor) + (Color.blue(nextColor) - Color.blue(prevColor)) * percent).roundToInt()
            ))

        }
        return rainbowData
    }

    /**
     * A null color string is written as black.
     */
    fun pushColor(data: ByteArray, led: Int, color: String?) = pushColor(data, led, Color.parseColor(color ?: "#000000"))

    fun pushColor(data: ByteArray, led: Int, color: Int) {
        // Channel values of 128 to 255 become negative bytes with the same bit pattern. The led
        // index must be below data.size/3.
        data[led * 3] = Color.red(color).toByte()
        data[led * 3 + 1] = Color.green(color).toByte()
        data[led * 3 + 2] = Color.blue(color).toByte()
    }

    fun pushColor(data: MutableList<Byte>, color: String?) = pushColor(data, Color.parseColor(color ?: "#000000"))

    fun pushColor(data: MutableList<Byte>, color: Int) {
        data.add(Color.red(color).toByte())
        data.add(Color.green(color).toByte())
        data.add(Color.blue(color).toByte())
    }

    /**
     * Each channel gets a random value from 0 to 255.
     */
    fun randomColor(): Int = Color.rgb((255 * Math.random()).roundToInt(), (255 * Math.random()).roundToInt(), (255 * Math.random()).roundToInt())
}
