/*
 * Gson-mapped body listing pro lights with their count; both fields may be null.
 */
package com.valtenia.android.controlcenter.api.entitydata.pro

import com.google.gson.annotations.SerializedName

data class ProLightsData(
  @SerializedName("numberOfLights")
  val numberOfLights: Int? = 0,

  @SerializedName("lights")
  val lights: List<ProLightData>? = null
)
