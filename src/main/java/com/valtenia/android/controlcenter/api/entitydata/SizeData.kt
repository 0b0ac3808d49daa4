/*
 * Wraps one optional size, read from the JSON key "size", defaulting to 0.
 */
package com.valtenia.android.controlcenter.api.entitydata

import com.google.gson.annotations.SerializedName

data class SizeData(
    @SerializedName("size")
    val size: Int? = 0
)
