/*
 * Returns a copy of the control list in which each model accepted by isNeedToUpdateBrightness gets
 * brightnessValue. The same updated copies are appended to the caller's send list, and both lists
 * go back in an UpdateLightingResult.
 */
package com.valtenia.android.controlcenter.ui.controlcenter

import com.valtenia.android.controlcenter.core.database.entity.ControlModel
import com.valtenia.android.controlcenter.extention.updateBrightness

internal fun updateBrightnessLighting(
    controlModelList: List<ControlModel>,
    originControlModel: ControlModel,
    isLinkLightEnabled: Boolean,
    brightnessValue: Int,
    controlModelSendLightingList: MutableList<ControlModel>
): UpdateLightingResult {
    val result = buildList(controlModelList.size) {
        controlModelList.forEach { updateControlModel ->
            val updatedControlModel = if (updateControlModel.isNeedToUpdateBrightness(
                originControlModel,
                isLinkLightEnabled,
            )) {
                // The method reference adds the updated copy to the send list while also returning
                // it, so both lists hold the same object.
                updateControlModel.updateBrightness(brightnessValue).also(controlModelSendLightingList::add)
            } else {
                updateControlModel
            }
            add(updatedControlModel)
        }
    }
    return UpdateLightingResult(result, controlModelSendLightingList)
}
