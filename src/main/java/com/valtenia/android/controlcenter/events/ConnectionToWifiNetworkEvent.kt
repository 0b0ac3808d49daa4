/*
 * Event pairing a Wi-Fi connection flag with a nullable network SSID.
 */
package com.valtenia.android.controlcenter.events

class ConnectionToWifiNetworkEvent(val connected: Boolean, val ssid: String?)
