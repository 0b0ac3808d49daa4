/*
 * Three location-related actions: request permission, open settings, request turning on.
 */
package com.valtenia.android.controlcenter.ui.controlcenter

enum class LocationType {
    ASK_PERMISSION,
    OPEN_PERMISSION_SETTINGS,
    ASK_TURN_ON,
}
