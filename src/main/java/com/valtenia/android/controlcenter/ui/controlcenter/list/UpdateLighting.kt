/*
 * Describes one lighting change for a control. Each of the seven variants holds the target
 * ControlModel plus any value the change needs, such as a brightness, temperature, color int or
 * scene id; None carries only the control.
 */
package com.valtenia.android.controlcenter.ui.controlcenter.list

import com.valtenia.android.controlcenter.core.database.entity.ControlModel

sealed class UpdateLighting {
    abstract val control: ControlModel


    data class None(override val control: ControlModel) : UpdateLighting()

    data class SwitchPowerState(override val control: ControlModel) : UpdateLighting()
    data class UpdateBrightness(override val control: ControlModel, val brightness: Int) : UpdateLighting()
    data class UpdateTemperature(override val control: ControlModel, val temperature: Int) : UpdateLighting()

    /**
     * Favourite and pro scene selections both carry a scene id but are separate types, so a when
     * over UpdateLighting can tell them apart.
     */
    data class SelectFavouriteScene(override val control: ControlModel, val sceneId: String) : UpdateLighting()
    data class SelectFavouriteColor(override val control: ControlModel, val color: Int) : UpdateLighting()
    data class SelectProScene(override val control: ControlModel, val sceneId: String) : UpdateLighting()
}
