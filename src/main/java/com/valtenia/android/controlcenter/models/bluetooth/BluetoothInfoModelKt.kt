/*
 * Null-tolerant flags over BluetoothInfoModel strings: a missing model or value reads as false,
 * and only "true" in any letter case, or "1", reads as true.
 */
package com.valtenia.android.controlcenter.models.bluetooth

import java.util.Locale

val BluetoothInfoModel?.isPaired: Boolean
    get() {
        return this?.paired?.toBoolean() ?: false
    }

val BluetoothInfoModel?.isPairing: Boolean
    get() {
        return this?.pairing?.toBoolean() ?: false
    }

private fun String?.toBoolean(): Boolean {
    val temp = this?.lowercase(Locale.ROOT)
    return when {
        temp == "true" -> true
        temp == "1" -> true
        else -> false
    }
}
