package com.valtenia.android.controlcenter.ui.controlcenter

import com.valtenia.android.controlcenter.core.database.entity.ControlModel

/**
 * This holds two lists together, and it is private, so only this file builds it.
 */
private data class UpdateLightingResult(
    val updatedList: List<ControlModel>,
    val controlModelSendLightingList: List<ControlModel>
)
