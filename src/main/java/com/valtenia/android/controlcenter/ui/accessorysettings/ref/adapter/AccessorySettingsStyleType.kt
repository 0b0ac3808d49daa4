/*
 * Two visual styles for a settings entry: a common one and a warning one.
 */
package com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter

enum class AccessorySettingsStyleType {
    Common,
    Warning,
}
