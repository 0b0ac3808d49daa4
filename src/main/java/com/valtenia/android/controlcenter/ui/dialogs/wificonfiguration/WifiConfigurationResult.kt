/*
 * Parcelable result sent back in the fragment result bundle on confirmation; the password may be
 * null.
 */
package com.valtenia.android.controlcenter.ui.dialogs.wificonfiguration

import android.os.Parcelable

import com.valtenia.android.controlcenter.core.database.entity.AccessoryModel

import kotlinx.parcelize.Parcelize

@Parcelize
data class WifiConfigurationResult(
    val accessoryModel: AccessoryModel,
    val ssid: String,
    val password: String?
) : Parcelable
