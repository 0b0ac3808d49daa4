/*
 * Sets every control in the list to one power state and queues only the controls that change. The
 * caller's send list is filled in place and returned inside the result.
 */
package com.valtenia.android.controlcenter.ui.controlcenter

import com.valtenia.android.controlcenter.core.database.entity.ControlModel
import com.valtenia.android.controlcenter.extention.switchPowerState

internal fun powerAllDevices(
    list: List<ControlModel>,
    powerOn: Boolean,
    controlModelSendLightingList: MutableList<ControlModel>
): UpdateLightingResult {
    val updatedList = list.map { controlModel ->
        val updatedControlModel = if (controlModel.light.on != powerOn) {
            // For example, with powerOn true, lights that are already on are skipped, so they are
            // neither copied nor sent again.
            val updatedModel = controlModel.switchPowerState(powerOn)
            controlModelSendLightingList.add(updatedModel)

            updatedModel
        } else {
            controlModel
        }
        updatedControlModel
    }
    return UpdateLightingResult(
        updatedControlModelList = updatedList,
        controlModelSendLightingList = controlModelSendLightingList
    )
}
