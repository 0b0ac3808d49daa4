/*
 * Passes one control model to the manager's updateControlModelData and suspends until that call
 * returns.
 */
package com.valtenia.android.controlcenter.ui.controlcenter

import com.valtenia.android.controlcenter.core.database.entity.ControlModel

internal suspend fun updateControlModelForList(
    manager: ControlModelListManager,
    model: ControlModel
) {
    manager.updateControlModelData(model)
}
