/*
 * Maps an accessory's hardwareBoardType code to the features it supports, plus a display-name
 * fallback. Each capability check compares the board type against the constants below. A null
 * board type equals none of them, so every capability check returns false for it. Remote control
 * also depends on the firmware build.
 */
package com.valtenia.android.controlcenter.core.database.entity

const val KEY_LIGHT_AIR = 200
const val RING_LIGHT_ID = 201
const val KEY_LIGHT_MINI = 202
const val RING_LIGHT_AIR_ID = 204
const val KEY_LIGHT_MK2 = 205
const val LIGHT_STRIP_PRO_ID = 206
const val KEY_LIGHT_NEO = 210

const val KEY_LIGHT = 53
const val EVE_LIGHT_STRIP_ID = 54
const val LIGHT_STRIP_ID = 70

private const val KEY_LIGHT_MK2_MINIMAL_FW_VERSION_FOR_REMOTE_CONTROL = 187

fun AccessoryModel.isRGB(): Boolean {
    return hardwareBoardType == LIGHT_STRIP_ID || hardwareBoardType == EVE_LIGHT_STRIP_ID || hardwareBoardType == RING_LIGHT_AIR_ID || hardwareBoardType == LIGHT_STRIP_PRO_ID
}

fun AccessoryModel.isSceneSupport(): Boolean {
    return hardwareBoardType == LIGHT_STRIP_ID || hardwareBoardType == RING_LIGHT_AIR_ID
}

fun AccessoryModel.isProSceneSupport(): Boolean {
    return hardwareBoardType == LIGHT_STRIP_PRO_ID
}

/**
 * Falls back to productName when displayName is empty; for example, "" and "Strip" give "Strip".
 */
fun AccessoryModel.getDisplayName(): String {
    return if (displayName.isNotEmpty()) displayName else productName
}

fun AccessoryModel.isBatterySupported(): Boolean {
    return hardwareBoardType == RING_LIGHT_AIR_ID || hardwareBoardType == KEY_LIGHT_MINI
}

fun AccessoryModel.support5HzNetwork(): Boolean {
    return hardwareBoardType == RING_LIGHT_ID || hardwareBoardType == KEY_LIGHT_MINI || hardwareBoardType == KEY_LIGHT_MK2 || hardwareBoardType == KEY_LIGHT_NEO || hardwareBoardType == LIGHT_STRIP_PRO_ID
}

fun AccessoryModel.isRemoteControlSupported(): Boolean {
    // A KEY_LIGHT_MK2 needs firmware build 187 or newer, so build 186 gives false and 187 gives
    // true. KEY_LIGHT_NEO qualifies at any build.
    return (hardwareBoardType == KEY_LIGHT_MK2 && firmwareBuildNumber >= KEY_LIGHT_MK2_MINIMAL_FW_VERSION_FOR_REMOTE_CONTROL) || hardwareBoardType == KEY_LIGHT_NEO
}

fun AccessoryModel.isPowerInfoSupported() : Boolean {
    return hardwareBoardType == KEY_LIGHT_NEO
}
