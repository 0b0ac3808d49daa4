/*
 * Declares the single contract for scene generators: from an LED count and stored metadata, build
 * the ordered list of generated frame sets.
 */
package com.valtenia.android.controlcenter.core.lighting.pro

import com.valtenia.android.controlcenter.core.database.entity.pro.MetaDataEntity
import com.valtenia.android.controlcenter.feature.proscenes.generated.GeneratedProSceneSetData

interface IProScene {
    fun generateScene(numLeds: Int, metadata: MetaDataEntity): List<GeneratedProSceneSetData>
}
