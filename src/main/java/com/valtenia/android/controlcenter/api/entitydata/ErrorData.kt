package com.valtenia.android.controlcenter.api.entitydata

import com.google.gson.annotations.SerializedName

/**
 * One entry of ErrorsData.errors.
 */
data class ErrorData(
    @SerializedName("code")
    val code: Int? = null,
    @SerializedName("message")
    val message: String? = null
)
