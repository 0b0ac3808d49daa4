/*
 * Treats two battery snapshots as equal for display when they share a power source and both levels
 * fall in the same band.
 */
@file:JvmName("BatteryInfoModelKt")

package com.valtenia.android.controlcenter.models

fun BatteryInfoModel.powerContentEquals(model: BatteryInfoModel): Boolean {
    if (model.powerSource != powerSource)
        return false
    // The ranges are closed, so they overlap at their edges: 20 matches both 15 and 35. Levels
    // outside 0..100 never match, and status and voltage are ignored.
    if (model.level in 0f..20f) {
        if (level in 0f..20f) {
            return true
        }
    }
    if (model.level in 20f..40f) {
        if (level in 20f..40f) {
            return true
        }
    }
    if (model.level in 40f..60f) {
        if (level in 40f..60f) {
            return true
        }
    }
    if (model.level in 60f..80f) {
        if (level in 60f..80f) {
            return true
        }
    }
    if (model.level in 80f..95f) {
        if (level in 80f..95f) {
            return true
        }
    }
    if (model.level in 95f..100f) {
        if (level in 95f..100f) {
            return true
        }
    }
    return false
}
