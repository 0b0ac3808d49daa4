package com.valtenia.android.controlcenter.observers

data class ConnectionObserverData(
    val serialNumber: String,
    val connectionState: State
) {
    /**
     * These are the only two states, so a consumer handles just connect and disconnect.
     */
    enum class State {
        CONNECTED,
        DISCONNECTED
    }
}
