/*
 * Builds an updated control list by putting the given model in place of each entry whose serial
 * matches it. Entries that don't match are kept in order.
 */
package com.valtenia.android.controlcenter.ui.controlcenter

import com.valtenia.android.controlcenter.core.database.entity.ControlModel
import com.valtenia.android.controlcenter.extention.isSameSerial

internal fun applySingleControlLight(
    list: List<ControlModel>,
    model: ControlModel,
    controlModelSendLightingList: MutableList<ControlModel>
): UpdateLightingResult {
    val updatedList = list.map { controlModelFromList ->
        val updatedModel = if (model.isSameSerial(controlModelFromList)) {
            // Each match appends the model once, so duplicate serials in the list queue it several
            // times.
            controlModelSendLightingList.add(model)
            model
        } else {
            controlModelFromList
        }
        updatedModel
    }
    return UpdateLightingResult(
        updatedControlModelList = updatedList,
        controlModelSendLightingList = controlModelSendLightingList
    )
}
