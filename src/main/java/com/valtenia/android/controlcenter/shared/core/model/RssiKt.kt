package com.valtenia.android.controlcenter.shared.core.model

/**
 * Utilities to transform between RSSI and  Percent ranges
 *
 * @receiver RSSI value of the signal
 * @return Integer presentation of signal strength in percent 0...100
 */

private const val RSSI_COEFFICIENT_A = 15

private const val RSSI_COEFFICIENT_B = 62

private const val WORST_RSSI = -85

private const val PERFECT_RSSI = -20

fun Int.rssiToPercent(): Int {
    return if (this <= WORST_RSSI) {
        0
    } else if (this >= PERFECT_RSSI) {
        100
    } else {
        // Distance below PERFECT_RSSI, between 1 and 64 in this branch.
        val t = PERFECT_RSSI - this
        // For example, -50 gives t = 30, t2 = 55800 + 29250 = 85050, and 337450 / 4225 = 79
        // after integer division.
        val t2 = t * t * RSSI_COEFFICIENT_B + t * RSSI_COEFFICIENT_A * 65
        (65 * 65 * 100 - t2) / (65 * 65)
    }
}
