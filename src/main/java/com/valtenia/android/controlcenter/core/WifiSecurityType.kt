/*
 * Lists Wi-Fi security modes, each paired with a display string.
 */
package com.valtenia.android.controlcenter.core

enum class WifiSecurityType(val type: String) {
    WPA("WPA"),
    WPA2("WPA2"),
    WEP("WEP"),
    OPEN("Open")
}
