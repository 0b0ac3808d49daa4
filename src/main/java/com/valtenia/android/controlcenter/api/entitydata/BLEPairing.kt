package com.valtenia.android.controlcenter.api.entitydata

import com.google.gson.annotations.SerializedName

/**
 * pairing is 1 to start remote-control pairing and 0 to stop it.
 */
data class BLEPairing(
    @SerializedName("pairing")
    val pairing: Int,
)
