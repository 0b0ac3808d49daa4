/*
 * Extension checks and a display label for an InformationElementModel, each computed from the
 * model's own fields.
 */
package com.valtenia.android.controlcenter.models

import android.text.TextUtils

import com.valtenia.android.controlcenter.utils.InternetUtils

fun InformationElementModel.isWACDevice(): Boolean {
    // Every bit of the not-configured flag must be set, not just some.
    if (flags and Flags.AccessoryIsNotConfigured.flag != Flags.AccessoryIsNotConfigured.flag) return false
    if (TextUtils.isEmpty(deviceId)) return false
    if (TextUtils.isEmpty(name)) return false
    return true
}

/**
 * Falls back to bssid only when name is null and ssid is blank.
 */
val InformationElementModel.displayName: String?
    get() = name ?: ssid.let { if (it.isBlank()) bssid else it }

fun InformationElementModel.supportWPA(): Boolean =
    InternetUtils.getTypeCapability(capabilities) == 1 || InternetUtils.getTypeCapability(capabilities) == 2
