/*
 * Two color settings kinds; ColorSettingsPresenter takes one as colorSettingsType.
 */
package com.valtenia.android.controlcenter.ui.colorsettings

enum class ColorSettingsType {
    Light, PowerOnBehavior
}
