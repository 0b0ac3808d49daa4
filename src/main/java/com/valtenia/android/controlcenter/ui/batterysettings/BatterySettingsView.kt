/*
 * Declares the callbacks a battery settings screen offers its presenter: switch and mode flags, an
 * optional threshold level, the studio mode power source, and brightness gradient colors with
 * optional progress and a flag for redrawing the progress drawable.
 */
package com.valtenia.android.controlcenter.ui.batterysettings

import com.valtenia.android.controlcenter.models.BatteryPowerSource
import com.valtenia.android.controlcenter.mvpbase.IView

interface BatterySettingsView: IView {
    fun updateWifiSwitchIsChecked(isEnabled: Boolean)
    fun updateBatteryLevelFallThreshold(level: Float?)
    fun updateAdjustBrightnessIsRequired(isRequired: Boolean)
    fun updateBrightnessLevelWhenThresholdReached(
        colors: IntArray,
        progress: Int? = null,
        updateProgressDrawable: Boolean = true
    )
    fun updateEnergySavingModeIsEnabled(isEnabled: Boolean)
    fun updateStudioModeIsEnabled(isEnabled: Boolean)
    fun updateStudioModeTurnedOn(powerSource: BatteryPowerSource)
}
