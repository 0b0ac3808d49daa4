/*
 * Wraps any receiver, including null, in an Event.
 */
package com.valtenia.android.controlcenter.shared.ui.common

fun <T> T.asEvent() = Event(this)
