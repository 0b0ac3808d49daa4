package com.valtenia.android.controlcenter.ui.controlcenter

/**
 * Represents data state for tool bar light switch button.
 *
 * @property isVisible Indicates whether the button is visible or not.
 * @property isTurnedOn Indicates whether the button is in turned on state or not.
 */
data class ToolbarLightSwitchButtonData(
    val isVisible: Boolean, val isTurnedOn: Boolean
)
