/*
 * Rebuilds the control list so that each model selected by isNeedToUpdatePowerState is switched to
 * powerState. Each switched model is also appended to the caller's send list, and both lists are
 * returned in an UpdateLightingResult. Models that are not selected are kept as they are, in the
 * same order.
 */
package com.valtenia.android.controlcenter.ui.controlcenter

import com.valtenia.android.controlcenter.core.database.entity.ControlModel
import com.valtenia.android.controlcenter.extention.switchPowerState

internal fun ControlModelListManager.switchPowerStateLighting(
    controlModelList: List<ControlModel>,
    originControlModel: ControlModel,
    isLinkLightEnabled: Boolean,
    powerState: Boolean,
    controlModelSendLightingList: MutableList<ControlModel>
): UpdateLightingResult {
    // Shared across the whole loop so that turning several models off reports only one tap to
    // rateAppManager. Switching lights on never sets it.
    var isLightsOffTapCounted = false
    val result = buildList(controlModelList.size) {
        controlModelList.forEach { updateControlModel ->
            val updatedControlModel = if (updateControlModel.isNeedToUpdatePowerState(
                    originControlModel,
                    isLinkLightEnabled
                )
            ) {
                updateControlModel.switchPowerState(powerState).also {
                    // Runs for the first model switched off only, so a linked switch-off records a
                    // single tap.
                    if (!powerState && !isLightsOffTapCounted) {
                        isLightsOffTapCounted = true
                        /** Count the lights-off tap for the rate dialog */
                        rateAppManager.saveLightsOffTapAndRunRateDialogIfNeed()
                    }
                    // This runs inside also, after the tap check, so the send list receives the
                    // switched copy and not the original model.
                    controlModelSendLightingList.add(it)
                }
            } else {
                updateControlModel
            }
            add(updatedControlModel)
        }
    }
    return UpdateLightingResult(result, controlModelSendLightingList)
}
