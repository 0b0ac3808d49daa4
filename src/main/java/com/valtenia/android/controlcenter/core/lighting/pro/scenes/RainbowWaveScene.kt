/*
 * Animates the rainbow by emitting one frame per LED. Each frame is the rainbow array rotated by a
 * different offset, and every frame uses metadata.speed as its duration, or 0 when that is null.
 */
package com.valtenia.android.controlcenter.core.lighting.pro.scenes

import com.valtenia.android.controlcenter.core.database.entity.pro.MetaDataDirectionType
import com.valtenia.android.controlcenter.core.database.entity.pro.MetaDataEntity
import com.valtenia.android.controlcenter.core.lighting.pro.IProScene
import com.valtenia.android.controlcenter.feature.proscenes.generated.GeneratedProSceneSetData

class RainbowWaveScene : IProScene {

    override fun generateScene(numLeds: Int, metadata: MetaDataEntity): List<GeneratedProSceneSetData> {
        val result = mutableListOf<GeneratedProSceneSetData>()
        val duration = metadata.speed ?: 0

        if (metadata.direction == MetaDataDirectionType.Forward.type) {
            // Lowering the offset by one makes LED i show the color LED i-1 had in the previous
            // frame, so forward scenes drift toward higher indices. The other branch drifts toward
            // lower indices.
            for (i in numLeds - 1 downTo 0) {
                result.addData(ScenesCommon.getRainbowColorsByteArray(numLeds, i), duration)
            }
        } else {
            for (i in 0 until numLeds) {
                result.addData(ScenesCommon.getRainbowColorsByteArray(numLeds, i), duration)
            }
        }

        return result
    }
}
