/*
 * Relays connection-state changes from one injected singleton to every collector of
 * connectionFlow.
 */
package com.valtenia.android.controlcenter.observers

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

@Singleton
class ConnectionObserver @Inject constructor() {
    private val _locationStateChangedFlow = MutableSharedFlow<ConnectionObserverData>()
    val connectionFlow: Flow<ConnectionObserverData> = _locationStateChangedFlow.asSharedFlow()

    suspend fun postOnLocationChanged(data: ConnectionObserverData) {
        // With no replay or buffer, emit waits for current collectors, and a post made with none
        // is lost.
        _locationStateChangedFlow.emit(data)
    }
}
