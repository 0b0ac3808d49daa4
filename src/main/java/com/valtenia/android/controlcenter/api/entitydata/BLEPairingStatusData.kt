/*
 * Wraps the pairing status object that Gson finds under the "bt-info" key.
 */
package com.valtenia.android.controlcenter.api.entitydata

import com.google.gson.annotations.SerializedName

data class BLEPairingStatusData(
    @SerializedName("bt-info")
    val info : BLEPairingStatus,
)
