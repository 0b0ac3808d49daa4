/*
 * Debounce period, 500 ms, for automatic brightness changes.
 */
package com.valtenia.android.controlcenter.ui.accessorysettings.ref

private const val AUTO_BRIGHTNESS_DEBOUNCE_PERIOD_MS = 500L
