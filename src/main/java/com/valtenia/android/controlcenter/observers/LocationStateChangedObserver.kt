package com.valtenia.android.controlcenter.observers

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking

object LocationStateChangedObserver {
    /**
     * null until the first post, after which the value is Unit.
     */
    val locationStateChangedFlow = MutableStateFlow<Unit?>(null)

    fun postOnLocationChanged() = runBlocking {
        locationStateChangedFlow.emit(Unit)
    }
}
