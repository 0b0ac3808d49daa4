package com.valtenia.android.controlcenter.broadcasts

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import com.valtenia.android.controlcenter.observers.LocationStateChangedObserver

/**
 * Registered at run time for LocationManager.PROVIDERS_CHANGED_ACTION; tells the observers that
 * the location state may have changed.
 */
class LocationBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        if (intent?.action == LocationManager.PROVIDERS_CHANGED_ACTION) {
            LocationStateChangedObserver.postOnLocationChanged()
        }
    }
}
