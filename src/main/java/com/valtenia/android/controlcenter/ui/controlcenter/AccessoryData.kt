/*
 * Pairs an accessory name and SSID with its connected or connecting state.
 */
package com.valtenia.android.controlcenter.ui.controlcenter

data class AccessoryData(
    val accessoryName: String,
    val ssid: String,
    val connectionType: ConnectionType
) {
    enum class ConnectionType {
        CONNECTED,
        CONNECTING
    }
}
