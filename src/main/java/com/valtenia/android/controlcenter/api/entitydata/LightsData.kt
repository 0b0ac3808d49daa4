/*
 * Gson wrapper pairing a light count with a LightData list; the count defaults to 0 and the list
 * to null.
 */
package com.valtenia.android.controlcenter.api.entitydata

import com.google.gson.annotations.SerializedName

data class LightsData(
    @SerializedName("numberOfLights")
    val numberOfLights: Int? = 0,
    @SerializedName("lights")
    val lights: List<LightData>? = null
)
