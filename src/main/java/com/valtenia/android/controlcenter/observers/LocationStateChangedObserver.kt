package com.valtenia.android.controlcenter.observers

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking

object LocationStateChangedObserver {
    /**
     * Each post reaches the collectors, even when it repeats the last one; a new collector gets
     * the last post.
     */
    val locationStateChangedFlow = MutableSharedFlow<Unit>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    fun postOnLocationChanged() = runBlocking {
        locationStateChangedFlow.emit(Unit)
    }
}
