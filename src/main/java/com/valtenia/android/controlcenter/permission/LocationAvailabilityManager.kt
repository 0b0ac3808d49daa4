/*
 * Combines the location permission with the device location state to report a
 * LocationAvailability. It inherits the request flow for Permission.LOCATION.
 */
package com.valtenia.android.controlcenter.permission

import com.valtenia.android.controlcenter.location.LocationManager
import com.valtenia.android.controlcenter.location.LocationState
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LocationAvailabilityManager @Inject constructor(
    permissionManager: PermissionManager,
    private val locationManager: LocationManager
) : BaseFeatureAvailabilityManager(permissionManager) {

    override val permission = Permission.LOCATION

    fun isLocationEnabled() = locationManager.getLocationState() == LocationState.ENABLED

    /**
     * Permission is checked first, so a missing permission with location switched off reports
     * PERMISSION_NOT_GRANTED.
     */
    fun checkLocationAvailability() = when {
        !isPermissionGranted() -> LocationAvailability.PERMISSION_NOT_GRANTED
        !isLocationEnabled() -> LocationAvailability.TURNED_OFF
        else -> LocationAvailability.ENABLED
    }
}
