/*
 * Holds the latest Wi-Fi connection event in a shared state flow; posting blocks the caller until
 * the emit returns, and collectors see only the newest value.
 */
package com.valtenia.android.controlcenter.observers

import com.valtenia.android.controlcenter.events.ConnectionToWifiNetworkEvent
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow

object WifiNetworkObserver {

    val wifiStateFlow = MutableStateFlow<ConnectionToWifiNetworkEvent?>(null)

    fun postNetworkEvent(connectionToWifiNetworkEvent: ConnectionToWifiNetworkEvent) = runBlocking {
        wifiStateFlow.emit(connectionToWifiNetworkEvent)
    }

}
