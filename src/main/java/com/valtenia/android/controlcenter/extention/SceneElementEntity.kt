/*
 * Maps stored scene elements to SceneColor values in list order, copying only hue, saturation and
 * brightness.
 */
package com.valtenia.android.controlcenter.extention

import com.valtenia.android.controlcenter.core.database.entity.SceneElementEntity
import com.valtenia.android.controlcenter.ui.controlcenter.list.SceneColor

fun List<SceneElementEntity>.asSceneColorList() = this.map {
    SceneColor(
        hue = it.hue,
        saturation = it.saturation,
        brightness = it.brightness,
    )
}
