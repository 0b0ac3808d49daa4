/*
 * Builds settings rows from a ControlModel. space makes an Empty row with click type None that
 * carries the control's accessoryModel and light.
 */
package com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter

import com.valtenia.android.controlcenter.core.database.entity.ControlModel

private const val BATTERY_LEVEL_NEAREST_VALUE_ROUND = 5

internal fun space(control: ControlModel): AccessorySettingsUiData {
    return AccessorySettingsUiData(AccessorySettingsUiDataType.Empty, AccessorySettingsItemClickType.None, control.accessoryModel, control.light)
}
