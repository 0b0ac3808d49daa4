/*
 * Links an accessory serial number to its list of integer favorites.
 */
package com.valtenia.android.controlcenter.models

data class FavoritesModel(
    val accessorySerialNumber: String,
    val favorites: List<Int>
)
