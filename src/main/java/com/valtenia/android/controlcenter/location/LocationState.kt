/*
 * The two outcomes that LocationManager.getLocationState can report.
 */
package com.valtenia.android.controlcenter.location

enum class LocationState {
    ENABLED,
    TURNED_OFF
}
