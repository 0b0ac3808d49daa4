/*
 * Follows the brightness path for temperature: each model accepted by isNeedToUpdateTemperature is
 * replaced by its updateTemperature copy and also queued in the send list. Other models pass
 * through unchanged, in the same order.
 */
package com.valtenia.android.controlcenter.ui.controlcenter

import com.valtenia.android.controlcenter.core.database.entity.ControlModel
import com.valtenia.android.controlcenter.extention.updateTemperature

internal fun updateTemperatureLighting(
    controlModelList: List<ControlModel>,
    originControlModel: ControlModel,
    isLinkLightEnabled: Boolean,
    brightnessTemperatureValue: Int,
    controlModelSendLightingList: MutableList<ControlModel>
): UpdateLightingResult {
    val result = buildList(controlModelList.size) {
        controlModelList.forEach { updateControlModel ->
            val updatedControlModel = if (updateControlModel.isNeedToUpdateTemperature(
                    originControlModel,
                    isLinkLightEnabled
                )
            ) {
                updateControlModel.updateTemperature(brightnessTemperatureValue)
                    .also(controlModelSendLightingList::add)
            } else {
                updateControlModel
            }
            add(updatedControlModel)
        }
    }

    // The returned send list is the mutable list the caller passed in, with the new entries added
    // after any it already held.
    return UpdateLightingResult(result, controlModelSendLightingList)
}
