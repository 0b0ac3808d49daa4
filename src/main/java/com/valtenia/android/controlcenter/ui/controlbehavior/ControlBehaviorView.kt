/*
 * Defines the screen ControlBehaviorPresenter updates: temperature and brightness slider colors
 * with optional progress, the selected color swatch, the power-on behavior, an RGB-dependent
 * layout, and opening color settings for a PowerSettingsModel.
 */
package com.valtenia.android.controlcenter.ui.controlbehavior

import com.valtenia.android.controlcenter.models.PowerSettingsModel
import com.valtenia.android.controlcenter.mvpbase.IView

interface ControlBehaviorView: IView {
    fun updateColorTemperature(color: Int, progress: Int? = null)
    fun updateColorBrightness(
        colors: IntArray,
        progress: Int? = null,
        updateProgressDrawable: Boolean = true
    )
    fun updateSelectedColor(color: Int)
    fun updateDefaultViewType(isRGBLight: Boolean)
    fun updatePowerOnBehavior(behavior: Int)
    fun showColorSettings(powerSettingsModel: PowerSettingsModel)
}
