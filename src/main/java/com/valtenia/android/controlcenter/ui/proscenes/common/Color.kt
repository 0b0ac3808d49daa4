/*
 * Formats an Int as a '#'-prefixed uppercase hex color, zero-padded to six digits.
 */
package com.valtenia.android.controlcenter.ui.proscenes.common

fun Int.toHexColor() = String.format("#%06X", this)
