/*
 * Builds a LocationAvailabilityManager from a PermissionManager and a LocationManager, each taken
 * from its own Provider. create and the constructor only keep the two providers, and both are read
 * again on every get, so each call yields a new manager. newInstance lets a caller supply both
 * dependencies directly without any providers.
 */
package com.valtenia.android.controlcenter.permission;

import com.valtenia.android.controlcenter.location.LocationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationAvailabilityManager_Factory implements Factory<LocationAvailabilityManager> {
  private final Provider<PermissionManager> permissionManagerProvider;

  private final Provider<LocationManager> locationManagerProvider;

  public LocationAvailabilityManager_Factory(Provider<PermissionManager> permissionManagerProvider,
      Provider<LocationManager> locationManagerProvider) {
    this.permissionManagerProvider = permissionManagerProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public LocationAvailabilityManager get() {
    // Arguments are evaluated left to right, so the PermissionManager provider runs before the
    // LocationManager provider on each call.
    return newInstance(permissionManagerProvider.get(), locationManagerProvider.get());
  }

  public static LocationAvailabilityManager_Factory create(
      Provider<PermissionManager> permissionManagerProvider,
      Provider<LocationManager> locationManagerProvider) {
    return new LocationAvailabilityManager_Factory(permissionManagerProvider, locationManagerProvider);
  }

  /**
   * The argument order here matches the constructor: PermissionManager first, then
   * LocationManager.
   */
  public static LocationAvailabilityManager newInstance(PermissionManager permissionManager,
      LocationManager locationManager) {
    return new LocationAvailabilityManager(permissionManager, locationManager);
  }
}
