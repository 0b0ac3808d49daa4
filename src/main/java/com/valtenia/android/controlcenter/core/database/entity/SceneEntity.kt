/*
 * Immutable scene record tied to a serial number, holding its elements, optional pro data, and
 * sort order.
 */
package com.valtenia.android.controlcenter.core.database.entity

import com.valtenia.android.controlcenter.core.database.entity.pro.ProSceneDataEntity

/**
 * numberOfSceneElements is stored on its own, not computed from sceneElementList.size; with all
 * defaults, the record is a plain Scene with no elements.
 */
data class SceneEntity(
    val serialNumber: String,
    val sceneId: String,
    val name: String,
    val type: SceneType = SceneType.Scene,
    val numberOfSceneElements: Int = 0,
    val sceneElementList: List<SceneElementEntity> = emptyList(),
    val proSceneData: ProSceneDataEntity? = null,
    val order: Int = 0,
    val id: Int = 0,
)
