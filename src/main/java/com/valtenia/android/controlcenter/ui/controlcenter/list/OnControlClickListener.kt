/*
 * Gives the list's view holders a way to report clicks, polling freeze and unfreeze, lighting
 * updates and settings requests to the owning screen.
 */
package com.valtenia.android.controlcenter.ui.controlcenter.list

import com.valtenia.android.controlcenter.core.database.entity.AccessoryModel
import com.valtenia.android.controlcenter.core.database.entity.ControlModel

interface OnControlClickListener {
    fun onAccessoryLongClick(control: ControlModel)
    fun onAccessoryInfoClick(accessoryModel: AccessoryModel)
    fun unfreezePolling(control: ControlModel)
    fun freezePolling(control: ControlModel)
    fun updateLighting(data: UpdateLighting)
    fun openSettings(type: SettingType)
}
