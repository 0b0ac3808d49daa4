/*
 * Holds one light's on state, color, brightness, timing and identity, mapped by Gson from JSON,
 * with its scene elements and metadata.
 */
package com.valtenia.android.controlcenter.api.entitydata

import com.valtenia.android.controlcenter.api.entitydata.pro.MetaData
import com.google.gson.annotations.SerializedName

/**
 * The on field is an Int with 0 as its default, not a Boolean. Brightness defaults to -1.0F, while
 * hue, saturation and the other optional fields default to null. The JSON key "scene" fills
 * sceneElements.
 */
data class LightData(
    @SerializedName("on")
    val on: Int = 0,
    @SerializedName("hue")
    val hue: Float? = null,
    @SerializedName("saturation")
    val saturation: Float? = null,
    @SerializedName("brightness")
    val brightness: Float = -1.0F,
    @SerializedName("duration")
    val duration: Int? = null,
    @SerializedName("temperature")
    val temperature: Int? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("numberOfSceneElements")
    val numberOfSceneElements: Int? = null,
    @SerializedName("scene")
    val sceneElements: List<SceneElement>? = null,
    @SerializedName("metaData")
    val metaData: MetaData? = null,
)
