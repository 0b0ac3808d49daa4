/*
 * Reports whether device location is usable. getLocationState asks the system location service on
 * every call, with no caching. It returns ENABLED when either the GPS or the network provider is
 * on, and TURNED_OFF otherwise.
 */
package com.valtenia.android.controlcenter.location

import android.content.Context
import android.location.LocationManager as SystemLocationManager
import androidx.core.content.ContextCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LocationManager @Inject constructor(@ApplicationContext private val context: Context) {
    /**
     * The !! makes construction throw if the system service cannot be obtained.
     */
    private val locationManager = ContextCompat.getSystemService(context, SystemLocationManager::class.java)!!

    fun getLocationState(): LocationState {
        return if(isLocationEnabled())
            LocationState.ENABLED
        else
            LocationState.TURNED_OFF
    }

    private fun isLocationEnabled(): Boolean {
        return locationManager.isProviderEnabled(SystemLocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(
            SystemLocationManager.NETWORK_PROVIDER
        )
    }
}
