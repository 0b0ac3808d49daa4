/*
 * Applies one view color to the pressed control and, depending on isLinkControls, to other list
 * entries. The pressed control's isNeedToUpdateFavouriteColor decides which entries change. Each
 * changed entry is appended to the caller's send list, which is returned with the new list.
 */
package com.valtenia.android.controlcenter.ui.controlcenter

import com.valtenia.android.controlcenter.core.database.entity.ControlModel
import com.valtenia.android.controlcenter.utils.setAccessoryLightFromViewColor

internal fun selectFavouriteColor(
    list: List<ControlModel>,
    controlModel: ControlModel,
    isLinkControls: Boolean,
    color: Int,
    controlModelSendLightingList: MutableList<ControlModel>
): UpdateLightingResult {
    val updatedList = list.map { controlModelFromList ->
        val updatedControlModel = if (controlModel.isNeedToUpdateFavouriteColor(
                controlModelToCompare = controlModelFromList,
                isLinkControls = isLinkControls
            )
        ) {
            // The color is set on the list entry rather than on the pressed control, so each entry
            // keeps its own other fields.
            val updatedModel = controlModelFromList.setAccessoryLightFromViewColor(color)
            controlModelSendLightingList.add(updatedModel)

            updatedModel
        } else {
            controlModelFromList
        }
        updatedControlModel
    }
    return UpdateLightingResult(
        updatedControlModelList = updatedList,
        controlModelSendLightingList = controlModelSendLightingList
    )
}
