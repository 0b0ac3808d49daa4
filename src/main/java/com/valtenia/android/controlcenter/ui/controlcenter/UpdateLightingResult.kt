package com.valtenia.android.controlcenter.ui.controlcenter

import com.valtenia.android.controlcenter.core.database.entity.ControlModel

/**
 * This holds two lists together: the whole updated list and the models to send.
 */
internal data class UpdateLightingResult(
    val updatedControlModelList: List<ControlModel>,
    val controlModelSendLightingList: List<ControlModel>
)
