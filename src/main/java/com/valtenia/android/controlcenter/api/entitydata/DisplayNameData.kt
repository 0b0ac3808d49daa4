/*
 * Gson reads and writes this display name under "displayName" even though the field is private.
 */
package com.valtenia.android.controlcenter.api.entitydata

import com.google.gson.annotations.SerializedName

data class DisplayNameData(
    @SerializedName("displayName")
    private val displayName: String
)
