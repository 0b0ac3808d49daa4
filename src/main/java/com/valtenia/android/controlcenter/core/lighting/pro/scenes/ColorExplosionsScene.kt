/*
 * Plays EXPLOSIONS_COUNT explosions one after another. Each has a random centre, colour, radius
 * and speed. Every frame lights the two LEDs at the current distance on either side of the centre
 * and leaves the rest black. The ring grows by one LED per frame until it passes the radius.
 */
package com.valtenia.android.controlcenter.core.lighting.pro.scenes

import com.valtenia.android.controlcenter.core.database.entity.pro.MetaDataEntity
import com.valtenia.android.controlcenter.core.lighting.pro.IProScene
import com.valtenia.android.controlcenter.feature.proscenes.generated.GeneratedProSceneSetData
import kotlin.math.roundToInt

class ColorExplosionsScene : IProScene {
    companion object {
        const val SPEED_VARIATION = 10
        const val EXPLOSIONS_COUNT = 12
        const val MIN_RADIUS = 8
        const val MAX_RADIUS = 24
    }

    override fun generateScene(numLeds: Int, metadata: MetaDataEntity): List<GeneratedProSceneSetData> {
        val colorData = mutableListOf<GeneratedProSceneSetData>()
        val speed = metadata.speed ?: 0

        val explosions = mutableListOf<ExplosionInfo>()

        for (i in 0 until EXPLOSIONS_COUNT) {
            explosions.add(
                ExplosionInfo(
                    i = 0,
                    speed = speed - (Math.random() * SPEED_VARIATION * 2 - SPEED_VARIATION).roundToInt(),
                    color = ScenesCommon.randomColor(),
                    location = (Math.random() * numLeds).roundToInt(),
                    size = MIN_RADIUS + (Math.random() * (MAX_RADIUS - MIN_RADIUS)).roundToInt()
                )
            )
        }

        for (explosion in explosions) {
            // An explosion yields size + 1 frames, with i running from 0 to size. At i = 0 both
            // tests hit the centre, so only one LED lights. Twelve explosions give between 108 and
            // 300 frames in total.
            while (explosion.i <= explosion.size) {
                val sceneData = ByteArray(numLeds * 3)

                for (j in 0 until numLeds) {
                    if (j == (explosion.location - explosion.i) ||
                        j == (explosion.location + explosion.i)) {
                        ScenesCommon.pushColor(sceneData, j, explosion.color)
                    } else {
                        ScenesCommon.pushColor(sceneData, j, ScenesCommon.blackColor)
                    }
                }

                colorData.addData(sceneData, explosion.speed)

                explosion.i++
            }
        }

        return colorData
    }
}
