/*
 * Top-level Fragment extensions that observe LiveData with the view lifecycle owner, which removes
 * observers when the view is destroyed. subscribeEvent wraps the handler in an EventObserver.
 */
@file:JvmName("BaseFragmentKt")

package com.valtenia.android.controlcenter.shared.ui.base

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import com.valtenia.android.controlcenter.shared.ui.common.Event
import com.valtenia.android.controlcenter.shared.ui.common.EventObserver

fun <T> Fragment.subscribeEvent(livedata: LiveData<Event<T>>, func: (T) -> Unit) {
    livedata.observe(viewLifecycleOwner, EventObserver { func(it) })
}

fun <T> Fragment.subscribe(livedata: LiveData<T>, func: (T) -> Unit) {
    livedata.observe(viewLifecycleOwner, func)
}
