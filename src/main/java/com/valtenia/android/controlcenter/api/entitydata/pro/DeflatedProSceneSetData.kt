/*
 * Holds one scene set for Gson: a raw RGB string and an optional duration, both nullable.
 */
package com.valtenia.android.controlcenter.api.entitydata.pro

import com.google.gson.annotations.SerializedName

data class DeflatedProSceneSetData(
    @SerializedName("rgbRaw")
    val rgbRaw: String? = null,
    @SerializedName("duration")
    val duration: Int? = null
)
