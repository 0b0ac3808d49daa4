/*
 * Keeps app settings in one private SharedPreferences file: three flags stored as booleans, and
 * the app rate settings and favorites stored as Gson JSON strings. Setting favorites also
 * publishes the distinct accessory serial numbers to favouriteColorUpdated. addFavorites wraps the
 * read-replace-write of the list in a mutex.
 */
package com.valtenia.android.controlcenter.core

import android.content.Context
import android.content.SharedPreferences
import com.valtenia.android.controlcenter.models.FavoritesModel
import com.valtenia.android.controlcenter.ui.controlcenter.AppRateSetting
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

private const val PREF_NAME = "com.elgato.mobile"

private const val PREF_APP_RATE_SETTINGS = "pref_app_rate_settings"

private const val PREF_LINK_CONTROLS = "pref_link_controls"
private const val PREF_FAVORITES = "pref_favorites"

private const val PREF_ALLOW_LOGS = "pref_allow_logs"

private const val PREF_LOCATION_PERMISSION = "pref_location_permision"

@Singleton
class PrefManager @Inject constructor(
  @ApplicationContext appContext: Context,
) {
  private val prefs: SharedPreferences =
    appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

  private val gson: Gson = GsonBuilder().create()

  /**
   * Guards only addFavorites; assigning favorites directly does not take this lock.
   */
  private val favoritesMutex = Mutex()

  /**
   * replay = 1 lets a new collector receive the last published serial list at once.
   */
  private val _favouriteColorUpdated =
    MutableSharedFlow<List<String>>(
      replay = 1,
      extraBufferCapacity = 0,
    )
  val favouriteColorUpdated: SharedFlow<List<String>> =
    _favouriteColorUpdated
      .asSharedFlow()

  /**
   * Reads false until first written; apply writes to disk asynchronously.
   */
  var isLinkControls: Boolean
    get() = prefs.getBoolean(PREF_LINK_CONTROLS, false)
    set(value) {
      prefs.edit()
        .putBoolean(PREF_LINK_CONTROLS, value)
        .apply()
    }

  var isAllowLogs: Boolean
    get() = prefs.getBoolean(PREF_ALLOW_LOGS, false)
    set(value) {
      prefs.edit()
        .putBoolean(PREF_ALLOW_LOGS, value)
        .apply()
    }

  var isLocationPermissionAsked: Boolean
    get() {
      val asked = prefs.getBoolean(PREF_LOCATION_PERMISSION, false)
      return asked
    }
    set(value) {
      prefs.edit()
        .putBoolean(PREF_LOCATION_PERMISSION, value)
        .apply()
    }


  fun saveAppRateSettings(appRateSetting: AppRateSetting) {
    val jsonString = gson.toJson(appRateSetting)
    prefs.edit().putString(PREF_APP_RATE_SETTINGS, jsonString).apply()
  }

  /**
   * No stored JSON gives a default AppRateSetting, and so does a null result from Gson.
   */
  fun getAppRateSettings(): AppRateSetting {
    val jsonString = prefs.getString(PREF_APP_RATE_SETTINGS, null)
    return if (jsonString != null) {
      val type = object : TypeToken<AppRateSetting>() {}.type
      gson.fromJson<AppRateSetting>(jsonString, type)
    } else {
      AppRateSetting()
    }?: AppRateSetting()
  }

  var favorites: List<FavoritesModel>
    get() {
      // The "[]" default makes an unsaved list parse as empty.
      val json = prefs.getString(PREF_FAVORITES, "[]")

      val type = object : TypeToken<List<FavoritesModel>>() {}.type

      return gson.fromJson(json, type)
    }
    set(value) {
      val edit = prefs.edit()

      val json = gson.toJson(value)

      edit.putString(PREF_FAVORITES, json)

      // Emitted before commit, so collectors may see the new serials before the write reaches
      // disk; entries with serials A, A, B publish [A, B].
      _favouriteColorUpdated.tryEmit(
        value.map { it.accessorySerialNumber }.distinct()
      )

      // commit writes synchronously, unlike the flag setters' apply.
      edit.commit()
    }

  suspend fun addFavorites(favoritesModel: FavoritesModel) {
    favoritesMutex.withLock {
      val favorites = favorites.toMutableList()

      // A match by serial number is removed and the new model appended, so re-adding a serial
      // replaces its entry and moves it to the end.
      val existingEntry = favorites.find { it.accessorySerialNumber == favoritesModel.accessorySerialNumber }

      if (existingEntry != null) {
        favorites.remove(existingEntry)
      }

      favorites.add(favoritesModel)

      this.favorites = favorites
    }
  }
}
