/*
 * Holds the latest status bar and bottom heights in replaying shared flows, so any new collector
 * gets the current value at once. Writers call the update methods. Readers either collect the
 * flows or read the last value synchronously through the getters.
 */
package com.valtenia.android.controlcenter.repository

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

@Singleton
class UIRepository @Inject constructor() {

    private val _statusBarHeight = MutableSharedFlow<Int>(replay = 1, extraBufferCapacity = 1)
    val statusBarHeight: SharedFlow<Int> = _statusBarHeight

    private val _bottomHeight = MutableSharedFlow<Int>(replay = 1, extraBufferCapacity = 1)
    val bottomHeight: SharedFlow<Int> = _bottomHeight

    /**
     * Both flows start at 1, so their replay caches hold a value before any update.
     */
    init {
        _statusBarHeight.tryEmit(1)
        _bottomHeight.tryEmit(1)
    }

    fun updateStatusBarHeight(value: Int) {
        _statusBarHeight.tryEmit(value)
    }

    fun updateBottomHeight(value: Int) {
        _bottomHeight.tryEmit(value)
    }

    // Last replayed value, or 1 when nothing has been emitted
    fun getStatusBarHeight(): Int = _statusBarHeight.replayCache.lastOrNull() ?: 1

    fun getBottomHeight(): Int = _bottomHeight.replayCache.lastOrNull() ?: 1

}
