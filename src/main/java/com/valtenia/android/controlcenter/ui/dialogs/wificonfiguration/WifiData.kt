/*
 * SSID and password the view model hands to the fragment after a successful send.
 */
package com.valtenia.android.controlcenter.ui.dialogs.wificonfiguration

data class WifiData(
    val ssid: String,
    val password: String?
)
