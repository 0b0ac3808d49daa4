/*
 * Room type converters for accessory columns. They store string arrays and WifiInfo as Gson JSON,
 * string lists as comma-joined text, and AccessoryState as its int code. As a provided converter,
 * an instance must be passed to the Room database builder.
 */
package com.valtenia.android.controlcenter.converters

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import com.valtenia.android.controlcenter.core.database.entity.AccessoryState
import com.valtenia.android.controlcenter.shared.core.model.WifiInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

@ProvidedTypeConverter
class AccessoryConverters {
  @TypeConverter
  fun toJson(features: Array<String>): String {
    return Gson().toJson(features)
  }

  @TypeConverter
  fun fromJson(features: String): Array<String> {
    val type = object : TypeToken<Array<String>>() {
    }.type
    return Gson().fromJson(features, type)
  }

  /**
   * joinToString separates items with ", ", so listOf("a", "b") is stored as "a, b".
   */
  @TypeConverter
  fun fromStringList(data: List<String>?): String? {
    return data?.joinToString()
  }

  @TypeConverter
  fun toStringList(data: String?): List<String>? {
    return data?.asStringList()
  }

  /**
   * Reading "a, b" gives "a" and " b", and trimming makes that [a, b]. An empty list is stored as
   * "", and the blank piece is filtered out, so it reads back as an empty list.
   */
  private fun String.asStringList(): List<String> =
    split(",")
      .map { it.trim() }
      .filter { it.isNotEmpty() }

  /**
   * Any int that matches no known state, for example a stored code from an unknown state, maps to
   * DISABLE.
   */
  @TypeConverter
  fun toState(state: Int): AccessoryState {
    return when (state) {
      AccessoryState.ACTIVE.state -> {
        AccessoryState.ACTIVE
      }

      AccessoryState.DISABLE.state -> {
        AccessoryState.DISABLE
      }

      AccessoryState.PREPARING_FIRMWARE.state -> {
        AccessoryState.PREPARING_FIRMWARE
      }

      AccessoryState.UPLOADING_FIRMWARE.state -> {
        AccessoryState.UPLOADING_FIRMWARE
      }

      AccessoryState.EXECUTING_FIRMWARE.state -> {
        AccessoryState.EXECUTING_FIRMWARE
      }

      else -> AccessoryState.DISABLE
    }
  }

  @TypeConverter
  fun stateToInt(accessoryState: AccessoryState): Int {
    return accessoryState.state
  }

  @TypeConverter
  fun fromWifiInfo(wifiInfo: WifiInfo): String {
    val type = object : TypeToken<WifiInfo>() {
    }.type
    return Gson().toJson(wifiInfo, type)
  }

  @TypeConverter
  fun toWifiInfo(wifiInfoJson: String): WifiInfo {
    val type = object : TypeToken<WifiInfo>() {
    }.type
    return Gson().fromJson(wifiInfoJson, type)
  }
}
