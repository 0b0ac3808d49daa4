/*
 * Produces a single frame holding the whole rainbow gradient across the strip at offset 0. The
 * frame lasts DURATION_FOREVER (60000). The metadata argument is never read.
 */
package com.valtenia.android.controlcenter.core.lighting.pro.scenes

import com.valtenia.android.controlcenter.core.database.entity.pro.MetaDataEntity
import com.valtenia.android.controlcenter.core.lighting.pro.IProScene
import com.valtenia.android.controlcenter.feature.proscenes.generated.GeneratedProSceneSetData

class RainbowScene : IProScene {

    override fun generateScene(numLeds: Int, metadata: MetaDataEntity): List<GeneratedProSceneSetData> =
        listOf(addRainbowColors(numLeds))

    fun addRainbowColors(numLeds: Int): GeneratedProSceneSetData =
        GeneratedProSceneSetData(ScenesCommon.getRainbowColorsByteArray(numLeds, 0), ScenesCommon.DURATION_FOREVER)
}
