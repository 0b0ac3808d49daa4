/*
 * Turns a plain callback into a LiveData observer that fires only when getContentIfNotHandled
 * returns content.
 */
package com.valtenia.android.controlcenter.shared.ui.common

import androidx.lifecycle.Observer

class EventObserver<T> (private val onEventUnhandledContent : (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>) {
        value.getContentIfNotHandled()?.let {
            onEventUnhandledContent(it)
        }
    }
}
