/*
 * Bundles the accessory model and SSID carried by an in-process pairing.
 */
package com.valtenia.android.controlcenter.ui.controlcenter.model

import com.valtenia.android.controlcenter.core.database.entity.AccessoryModel

data class PairingData(
    val newAccessoryModel: AccessoryModel,
    val ssid: String
)
