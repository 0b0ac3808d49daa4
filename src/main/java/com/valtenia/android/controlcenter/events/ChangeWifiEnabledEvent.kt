/*
 * Event carrying one Boolean flag, connected, about a Wi-Fi state change.
 */
package com.valtenia.android.controlcenter.events

class ChangeWifiEnabledEvent(val connected: Boolean)
