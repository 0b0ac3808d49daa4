/*
 * Wraps a callback so that rapid calls are merged on a coroutine scope. debounce runs the callback
 * only once calls stop for waitMs. throttle runs it at most once per waitMs window, using the
 * newest argument.
 */
package com.valtenia.android.controlcenter.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private const val DEFAULT_DEBOUNCE_DELAY = 100L

fun <T> debounce(
    waitMs: Long = DEFAULT_DEBOUNCE_DELAY,
    coroutineScope: CoroutineScope,
    destinationFunction: (T) -> Unit
): (T) -> Unit {
    var debounceJob: Job? = null
    return { param: T ->
        debounceJob?.cancel()
        debounceJob = coroutineScope.launch {
            delay(waitMs)
            destinationFunction(param)
        }
    }
}

fun <T> throttle(
    waitMs: Long = DEFAULT_DEBOUNCE_DELAY,
    coroutineScope: CoroutineScope,
    destinationFunction: (T) -> Unit
): (T) -> Unit {
    var latestParam: T? = null
    var throttleJob: Job? = null
    return { param: T ->
        latestParam = param
        // A new window starts only when no window job is running. Later calls just overwrite
        // latestParam, so the callback gets the last value received in the window.
        if (throttleJob == null || throttleJob!!.isCompleted) {
            throttleJob = coroutineScope.launch {
                delay(waitMs)
                @Suppress("UNCHECKED_CAST")
                destinationFunction(latestParam as T)
            }
        }
    }
}
