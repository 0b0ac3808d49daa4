/*
 * Reads a required SavedStateHandle value (key "data" by default), throwing when it is missing or
 * null.
 */
package com.valtenia.android.controlcenter.extention

fun <T> androidx.lifecycle.SavedStateHandle.getArgs(key: String = "data") =
    get<T>(key)!!
