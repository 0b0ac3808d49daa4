/*
 * Reports whether a scene identifier starts with the fixed predefined-scene prefix.
 */
package com.valtenia.android.controlcenter.ui.proscenes

fun isPredefinedScene(string: String): Boolean {
    return string.startsWith("com.valtenia.cc.sc")
}
