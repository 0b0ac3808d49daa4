/*
 * Where power comes from, each with an integer code.
 */
package com.valtenia.android.controlcenter.models

enum class BatteryPowerSource(val type: Int) {
    ExternalSource(1),
    InternalBattery(2)
}
