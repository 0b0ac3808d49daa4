/*
 * Describes the scene a light is running as Gson-mapped JSON: a required scene name plus optional
 * speed, direction, colour, transition, star-count and duration settings.
 */
package com.valtenia.android.controlcenter.api.entitydata.pro

import com.google.gson.annotations.SerializedName

/**
 * Only scene is required; every other field defaults to null. The JSON keys mix naming styles,
 * such as transition_speed beside durationPerSet.
 */
data class MetaData(
    @SerializedName("scene")
    val scene: String,
    @SerializedName("speed")
    val speed: Int? = null,
    @SerializedName("direction")
    val direction: Int? = null,
    @SerializedName("color")
    val color: String? = null,
    @SerializedName("background")
    val background: String? = null,
    @SerializedName("foreground")
    val foreground: String? = null,
    @SerializedName("colors")
    val colors: List<String>? = null,
    @SerializedName("transition_speed")
    val transitionSpeed: Int? = null,
    @SerializedName("transition_type")
    val transitionType: Int? = null,
    @SerializedName("numStars")
    val numStars: Int? = null,
    @SerializedName("durationPerSet")
    val durationPerSet: Int? = null,
    @SerializedName("duration")
    val duration: Int? = null
)
