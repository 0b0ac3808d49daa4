package com.valtenia.android.controlcenter.ui.colorsettings.common

import com.valtenia.android.controlcenter.core.PrefManager
import com.valtenia.android.controlcenter.models.FavoritesModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/**
 * Use case for working with favorites colors.
 */
open class ColorSettingsUseCase @Inject constructor(
    private val prefManager:  PrefManager
) {

    /**
     * Retrieves list of favorites colors by accessory's serial number.
     *
     * @param accessorySerialNumber serial number of accessory which is used to find favorite colors.
     * @return list of favorite colors, or an empty list if none are stored.
     */
    suspend fun getFavouritesList(accessorySerialNumber: String): List<Int> =
        withContext(Dispatchers.IO) {
            // Only the first entry with this serial number is used. No match gives an empty list
            // rather than null.
            prefManager.favorites.firstOrNull { it.accessorySerialNumber == accessorySerialNumber }?.favorites
                ?: listOf()
        }

    /**
     * Updates favorite colors with given serial number.
     *
     * @param accessorySerialNumber serial number of accessory which is used to update favorites.
     * @param favoriteColors current list of favorites.
     */
    suspend fun updatePreferenceFavorites(
        accessorySerialNumber: String,
        favoriteColors: List<Int>
    ): Unit =
        withContext(Dispatchers.IO + NonCancellable) {
            // NonCancellable lets the write finish even if the caller's scope is cancelled, for
            // example when the screen closes mid-save.
            prefManager.addFavorites(FavoritesModel(accessorySerialNumber, favoriteColors))
        }
}
