package com.valtenia.android.controlcenter.core.lighting.pro.scenes

import android.graphics.Color
import com.valtenia.android.controlcenter.core.database.entity.pro.MetaDataEntity
import com.valtenia.android.controlcenter.core.lighting.pro.IProScene
import com.valtenia.android.controlcenter.feature.proscenes.generated.GeneratedProSceneSetData
import kotlin.math.ceil
import kotlin.math.min
import kotlin.math.roundToInt

class SparklingStarsScene : IProScene {
    override fun generateScene(numLeds: Int, metadata: MetaDataEntity): MutableList<GeneratedProSceneSetData> {
        val sceneData = mutableListOf<GeneratedProSceneSetData>()

        // Missing colors fall back to black. Color.parseColor throws IllegalArgumentException on a
        // string it cannot parse.
        val foregroundHexColor = metadata.foreground ?: "#000000"
        val foreground = Color.parseColor(foregroundHexColor)
        val backgroundHexColor = metadata.background ?: "#000000"
        val background = Color.parseColor(backgroundHexColor)

        // With numStars 0 no stars are generated, so every frame is plain background.
        val numStars = metadata.numStars ?: 0
        val durationPerSet = metadata.durationPerSet ?: 0

        // The strip is split into numStars equal segments, each with its own chain of stars. For
        // example, 60 LEDs and 6 stars give segments of 10.
        val stars = generateStars(numStars, (numLeds.toDouble() / numStars).roundToInt())
        // The same stars list is passed to every frame. Stars that have ended are removed from it
        // while drawing, so later frames scan fewer stars.
        for (i in 0 until COUNT_OF_SETS) {
            val sceneDataSet = getSceneDataSet(background, foreground, numLeds, i, stars)
            sceneData.addData(sceneDataSet, durationPerSet)
        }
        return sceneData
    }

    /**
     * @param stars is stars for current dataset
     */
    private fun getSceneDataSet(
        background: Int,
        foreground: Int,
        numLeds: Int,
        set: Int,
        stars: MutableList<SparklingStarInfo>
    ): ByteArray {

        // Three bytes per LED.
        val dataSet = ByteArray(numLeds * 3)
        for (i in 0 until numLeds) {
            val containsStar = setStarsInSceneDataSet(dataSet, background, foreground, set, i, stars)
            if (!containsStar) {
                ScenesCommon.pushColor(dataSet, i, background) // fill gaps between stars
            }
        }
        return dataSet
    }

    private fun setStarsInSceneDataSet(
        dataSet: ByteArray,
        background: Int,
        foreground: Int,
        set: Int,
        led: Int,
        stars: MutableList<SparklingStarInfo>
    ): Boolean {
        // The first star at this LED that yields a color wins. Color.rgb sets alpha to 0xFF, so a
        // blended color is never 0; only the remove result carries 0.
        var i = 0
        while (i < stars.size) {
            val star = stars[i]
            val starColor = colorForStar(background, foreground, set, led, star)
            if (starColor != null) {
                if (starColor.color != 0) {
                    ScenesCommon.pushColor(dataSet, led, starColor.color)
                    return true
                } else if (starColor.remove) {
                    // Step back so the element shifted into slot i is not skipped.
                    stars.removeAt(i)
                    i--
                }
            }
            i++
        }
        return false
    }

    /**
     *
     * Calculate star color for the given led and set.
     * The star fades in during its fading length, stays fully visible for its length
     * and fades out during its fading length again.
     *
     * Size of the star differs for each star.
     *
     * @param set current set which we are going to change
     * @param star to check
     * @return null if the star and current led are not in boundaries
     * color as 0 with remove flag if the star is already hidden
     * color as star color if the star is present
     */
    private fun colorForStar(
        background: Int,
        foreground: Int,
        set: Int,
        led: Int,
        star: SparklingStarInfo
    ): ColorForStarResult? {
        // if the star position doesn't equal to draw position
        if (led != star.position) {
            return null
        }

        // if the draw set before the star
        if (set < star.start) {
            return null
        }

        // if the draw set after the star
        val tipLimitNumber = star.length + star.fadingLength * 2
        // A star spans sets start through start + length + 2 * fadingLength inclusive. At its last
        // set the opacity is 0, so it draws pure background.
        if (set > star.start + tipLimitNumber) {
            // remove the star once its hidden
            return ColorForStarResult(remove = true)
        }

        // So the color inside the star boundaries. Calculate color
        // color opacity relative the star boundaries
        // end of the fading-in part
        var lineTipLimitNumber = star.start + star.fadingLength
        // end of the fully visible part
        val lineRangeLimitNumber = lineTipLimitNumber + star.length
        // end of the fading-out part
        val rightLimitNumber = lineRangeLimitNumber + star.fadingLength

        var opacity: Double
        // For example, with start 10, fadingLength 4 and length 6, sets 10..14 ramp 0, 0.25 ... 1,
        // sets 14..20 stay at 1, and sets 20..24 fall back to 0. generateStars makes fadingLength
        // at least 2, so neither division is by zero.
        if (set >= star.start && set <= lineTipLimitNumber) {
            // left tip of the star
            opacity = (set - star.start).toDouble() / star.fadingLength
        } else if (set >= lineRangeLimitNumber && set <= rightLimitNumber) {
            // right tip of the star
            opacity = (rightLimitNumber - set).toDouble() / star.fadingLength
        } else {
            // full star
            opacity = 1.0
        }

        return ColorForStarResult(overlayColor(background, foreground, opacity))
    }

    /**
     * This is a linear blend per channel, truncated toward zero. For example, a black background,
     * foreground (200, 100, 0) and opacity 0.25 give (50, 25, 0). The 255 cap bounds any
     * overshoot.
     */
    private fun overlayColor(backgroundColor: Int, foregroundColor: Int, foregroundOpacity: Double): Int {
        val backgroundColorOpacity = 1 - foregroundOpacity
        val r: Int = min(
            (Color.red(backgroundColor) * backgroundColorOpacity + Color.red(foregroundColor) * foregroundOpacity).toInt(),
            255
        )
        val g: Int = min(
            (Color.green(backgroundColor) * backgroundColorOpacity + Color.green(foregroundColor) * foregroundOpacity).toInt(),
            255
        )
        val b: Int = min(
            (Color.blue(backgroundColor) * backgroundColorOpacity + Color.blue(foregroundColor) * foregroundOpacity).toInt(), 255
        )
        return Color.rgb(r, g, b)
    }

    /**
     *
     * @param numSegments - number of segments to generate
     * @param segmentSize - size of each segment
     * @return list of generated stars
     */
    fun generateStars(numSegments: Int, segmentSize: Int): MutableList<SparklingStarInfo> {
        val stars = mutableListOf<SparklingStarInfo>()
        for (i in 0 until numSegments) {
            var start = 0
            while (start <= COUNT_OF_SETS) {
                val position = i * segmentSize + (Math.random() * segmentSize).toInt() // get random star position
                // length falls in 5..35 and fadingLength in 2..12, because the ceil of a value in
                // [0, N) lies in 0..N.
                val length = ceil(Math.random() * VISIBLE_STEPS_MAX).toInt() + VISIBLE_STEPS_MIN // get random size
                val fadingLength = ceil(Math.random() * FADING_STEPS_MAX).toInt() + FADING_STEPS_MIN // get fading value
                val star = SparklingStarInfo(position, start, length, fadingLength)

                // make sure the star doesn't exceed max frames limit
                var totalStarLength = star.start + star.fadingLength * 2 + star.length
                // A star that overruns set 360 is shortened to end exactly on 360 if its two fades
                // alone still fit. For example, start 340, fading 5 and length 20 total 370, so
                // the length becomes 10. Otherwise this segment stops.
                if (totalStarLength > COUNT_OF_SETS) {
                    if (totalStarLength - star.length < COUNT_OF_SETS) {
                        star.length -= totalStarLength - COUNT_OF_SETS
                    } else {
                        break
                    }
                }
                stars += star
                start += star.length + star.fadingLength * 2
            }
        }
        return stars
    }

    companion object {
        const val COUNT_OF_SETS = 360
        const val VISIBLE_STEPS_MAX = 30
        const val VISIBLE_STEPS_MIN = 5
        const val FADING_STEPS_MAX = 10
        const val FADING_STEPS_MIN = 2
    }
}
