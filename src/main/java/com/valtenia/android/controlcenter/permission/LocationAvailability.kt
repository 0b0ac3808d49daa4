/*
 * The three results of checking whether location can be used right now.
 */
package com.valtenia.android.controlcenter.permission

enum class LocationAvailability {

    ENABLED, PERMISSION_NOT_GRANTED, TURNED_OFF
}
