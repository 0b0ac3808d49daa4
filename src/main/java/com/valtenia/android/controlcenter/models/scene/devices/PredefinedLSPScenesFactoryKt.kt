/*
 * Maps a ProScene to a SceneEntity. The id and name are copied, the type is fixed to ProScene, the
 * whole scene is kept via asJson, and the caller supplies the serial number and order.
 */
@file:JvmName("PredefinedLSPScenesFactoryKt")

package com.valtenia.android.controlcenter.models.scene.devices

import com.valtenia.android.controlcenter.core.database.entity.SceneEntity
import com.valtenia.android.controlcenter.core.database.entity.SceneType
import com.valtenia.android.controlcenter.core.database.entity.pro.ProSceneDataEntity
import com.valtenia.android.controlcenter.core.database.entity.pro.asJson
import com.valtenia.android.controlcenter.feature.proscenes.scenes.ProScene

/**
 * The pro scene is stored as JSON inside ProSceneDataEntity.
 */
fun ProScene.toSceneEntity(
    serialNumber: String,
    orderIndex: Int,
): SceneEntity {
    // The order is taken as given, so the caller decides where the scene sits.
    return SceneEntity(
        serialNumber = serialNumber,
        sceneId = id,
        name = name,
        type = SceneType.ProScene,
        proSceneData = ProSceneDataEntity(
            proScene = asJson()
        ),
        order = orderIndex
    )
}
