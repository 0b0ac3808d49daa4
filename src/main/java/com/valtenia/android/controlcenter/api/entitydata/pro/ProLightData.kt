/*
 * Represents one light's state for Gson: identity, an integer on flag, brightness, scene sets and
 * scene metadata, all nullable.
 */
package com.valtenia.android.controlcenter.api.entitydata.pro

import com.google.gson.annotations.SerializedName

/**
 * The JSON key "sceneSet" fills the list property sceneSets.
 */
data class ProLightData(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("on")
    val on: Int? = null,
    @SerializedName("brightness")
    val brightness: Float? = null,
    @SerializedName("sceneSet")
    val sceneSets: List<DeflatedProSceneSetData>? = null,
    @SerializedName("metaData")
    val metaData: MetaData? = null
)
