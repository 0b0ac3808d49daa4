package com.valtenia.android.controlcenter.ui.colorsettings.common

import com.valtenia.android.controlcenter.core.database.entity.ControlModel
import com.valtenia.android.controlcenter.core.database.entity.PowerSettingsModel

/**
 * Interface responsible for listening model properties changes.
 */
interface IColorSelectionListener {

    /**
     * Called when some color on palette was selected.
     *
     * @param controlModel model of the accessory which color was changed during palette manipulations.
     */
    fun onLightColorSelected(controlModel: ControlModel)

    /**
     * Called when some power color on palette was selected.
     *
     * @param powerSettingsModel the power model of the accessory which color was changed during power palette manipulations.
     */
    fun onPowerColorSelected(powerSettingsModel: PowerSettingsModel)
}
