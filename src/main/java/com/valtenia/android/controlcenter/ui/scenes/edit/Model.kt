/*
 * Converts a stored scene into the edit screen's data, taking duration and transition from its
 * first element only.
 */
package com.valtenia.android.controlcenter.ui.scenes.edit

import com.valtenia.android.controlcenter.core.database.entity.SceneEntity
import com.valtenia.android.controlcenter.extention.asSceneColorList
import com.valtenia.android.controlcenter.extention.toIntColorList
import kotlin.math.roundToInt

fun SceneEntity.asEditSceneUiData(): EditSceneUiData =
    EditSceneUiData(
        name = name,
        colorList = sceneElementList.asSceneColorList().toIntColorList(),
        duration = (sceneElementList.first().duration.toFloat() / 1000).roundToInt(),
        speedTransition = SpeedTransition.convertNumberToEnum(sceneElementList.first().transition)
    )
