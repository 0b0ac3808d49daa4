/*
 * Answers two location questions through the application context from App.instance, so callers
 * need no Context. It reports whether fine location permission is still missing, and whether at
 * least one of the GPS or network location providers is enabled.
 */
package com.valtenia.android.controlcenter.utils

import android.Manifest
import android.content.Context
import android.location.LocationManager
import androidx.core.content.PermissionChecker
import com.valtenia.android.controlcenter.App

@Deprecated("Use LocationAvailabilityManager instead")
object PermissionUtils {

    fun needLocationPermission() = PermissionChecker.checkSelfPermission(
        App.instance.applicationContext, Manifest.permission.ACCESS_FINE_LOCATION
    ) != PermissionChecker.PERMISSION_GRANTED

    fun isTurnOnGpsProvider(): Boolean {
        val locationManager =
            App.instance.applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val isGpsLocationProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val isNetworkLocationProvider =
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        // Either provider is enough; only both being off returns false.
        return (isGpsLocationProvider || isNetworkLocationProvider)
    }
}
