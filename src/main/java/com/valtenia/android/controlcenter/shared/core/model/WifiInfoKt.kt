/*
 * Turns a WifiInfo's RSSI into a 0..100 percent with rssiToPercent, and can also sort that percent
 * into a SignalStrength bucket.
 */
package com.valtenia.android.controlcenter.shared.core.model

/**
 * Returns [SignalStrength] based on rssi integer param
 */
fun WifiInfo.asSignalStrength(): SignalStrength =
    rssi.rssiToPercent().let {
        // The branches are tried in order, so 40 maps to LOW and 60 maps to MEDIUM.
        when (it) {
            in 0..40 ->
                SignalStrength.LOW
            in 40..60 ->
                SignalStrength.MEDIUM
            in 60..100 ->
                SignalStrength.HIGH
            else ->
                SignalStrength.LOW
        }
    }

fun WifiInfo.asSignalPercent(): Int = rssi.rssiToPercent()
