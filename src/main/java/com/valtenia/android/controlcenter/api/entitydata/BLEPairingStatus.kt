/*
 * Gson maps the JSON "pairingStatus" integer into this single-field holder.
 */
package com.valtenia.android.controlcenter.api.entitydata

import com.google.gson.annotations.SerializedName

data class BLEPairingStatus(
    @SerializedName("pairingStatus")
    val pairingStatus : Int,
)
