/*
 * Error list from JSON, which stays null when the "errors" key is absent.
 */
package com.valtenia.android.controlcenter.api.entitydata

import com.google.gson.annotations.SerializedName

data class ErrorsData(
    @SerializedName("errors")
    val errors: List<ErrorData>? = null
)
