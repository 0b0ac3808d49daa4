/*
 * Marks whether a control's setting is about its color or its scene, and each variant carries the
 * same ControlModel.
 */
package com.valtenia.android.controlcenter.ui.controlcenter.list

import com.valtenia.android.controlcenter.core.database.entity.ControlModel

sealed class SettingType {
    abstract val control: ControlModel

    data class Color(
        override val control: ControlModel
    ) : SettingType()

    data class Scene(
        override val control: ControlModel
    ) : SettingType()
}
