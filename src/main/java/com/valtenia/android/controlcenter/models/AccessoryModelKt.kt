/*
 * Extension checks that classify an accessory by comparing hardwareBoardType with private board-id
 * constants. A null board type matches none of them, so every check returns false for it.
 */
@file:JvmName("AccessoryModelKt")

package com.valtenia.android.controlcenter.models

private const val LIGHT_STRIP_ID = 70

private const val RING_LIGHT_AIR_ID = 204

private const val KEY_LIGHT_PRO = 205

private const val EVE_LIGHT_STRIP_ID = 54


fun AccessoryModel.isRGB(): Boolean {
    return hardwareBoardType == LIGHT_STRIP_ID
            || hardwareBoardType == EVE_LIGHT_STRIP_ID
            || hardwareBoardType == RING_LIGHT_AIR_ID
            || hardwareBoardType == KEY_LIGHT_PRO
}


/**
 * KEY_LIGHT_MINI passes both this check and support5HzNetwork, so one board can support both
 * features.
 */
fun AccessoryModel.isBatterySupported(): Boolean {
    return hardwareBoardType == RING_LIGHT_AIR_ID || hardwareBoardType == KEY_LIGHT_MINI
}

fun AccessoryModel.support5HzNetwork(): Boolean {
    return hardwareBoardType == RING_LIGHT_ID || hardwareBoardType == KEY_LIGHT_MINI
}

private const val RING_LIGHT_ID = 201

private const val KEY_LIGHT_MINI = 202
