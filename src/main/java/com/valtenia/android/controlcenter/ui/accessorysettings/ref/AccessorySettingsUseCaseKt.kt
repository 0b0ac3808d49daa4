/*
 * Time limits for accessory settings work, with the remote-control pairing and unpairing timeouts
 * in seconds.
 */
package com.valtenia.android.controlcenter.ui.accessorysettings.ref

private const val ACCESSORY_CONNECTION_TIMEOUT = 35_000L
private const val BATTERY_AND_WIFI_INFO_UPDATE_DELAY = 1_000L

private const val REMOTE_CONTROL_PAIRING_TIMEOUT_SEC = 90
private const val REMOTE_CONTROL_UNPAIRING_TIMEOUT_SEC = 30
