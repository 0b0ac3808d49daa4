package com.valtenia.android.controlcenter.shared.ui.common

/**
 * A value posted once through LiveData: the first read takes it, later reads get null.
 */
class Event<out T>(private val content: T) {

    private var hasBeenHandled = false

    fun getContentIfNotHandled(): T? =
        if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
}
