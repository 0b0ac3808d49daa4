package com.valtenia.android.controlcenter.api.entitydata

import com.google.gson.annotations.SerializedName

/**
 * Wraps the pairing command under the JSON key "bt-info".
 */
data class BLEPairingData(
    @SerializedName("bt-info")
    val blePairingData: BLEPairing,
)
