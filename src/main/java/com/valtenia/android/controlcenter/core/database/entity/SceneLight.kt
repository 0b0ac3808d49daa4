/*
 * Parcelable scene keyed by a string id, carrying elements and optional pro data.
 */
package com.valtenia.android.controlcenter.core.database.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import com.valtenia.android.controlcenter.core.database.entity.pro.ProSceneDataEntity

/**
 * It has no serial number, type, order or numeric id, and numberOfSceneElements is kept apart from
 * the list's size.
 */
@Parcelize
data class SceneLight(
    val id: String,
    val name: String,
    val numberOfSceneElements: Int = 0,
    val sceneElementList: List<SceneElementEntity> = emptyList(),
    val proSceneData: ProSceneDataEntity? = null,
) : Parcelable
