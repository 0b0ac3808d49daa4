/*
 * String keys visible across the module: two event names and a category attribute name.
 */
package com.valtenia.android.controlcenter.utils

internal const val APP_CENTER_DISCOVERY_EVENT = "ACCESSORY_DISCOVER"
internal const val ACCESSORY_MANAGE_EVENT = "ACCESSORY_MANAGE"
internal const val APP_CENTER_CATEGORY = "CATEGORY"
