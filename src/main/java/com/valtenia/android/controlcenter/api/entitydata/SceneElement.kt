/*
 * Maps one scene step to and from JSON with Gson: an HSB colour plus hold and transition times in
 * milliseconds.
 */
package com.valtenia.android.controlcenter.api.entitydata

import com.google.gson.annotations.SerializedName

data class SceneElement(
    @SerializedName("hue") val hue: Float,
    @SerializedName("saturation") val saturation: Float,
    @SerializedName("brightness") val brightness: Float,
    @SerializedName("durationMs") val duration: Int,
    @SerializedName("transitionMs") val transition: Int
)
