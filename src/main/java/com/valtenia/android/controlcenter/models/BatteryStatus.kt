/*
 * Charging phases, each paired with an integer type code.
 */
package com.valtenia.android.controlcenter.models

enum class BatteryStatus(val type: Int) {
    NotCharging(0), PreChargingState(1), FastChargingState(2), DoneCharging(3)
}
