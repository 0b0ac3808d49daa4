/*
 * Builds DeviceBatteryManager objects for Dagger from a single AccessoryManager provider. The
 * provider is read only when get runs, so building this factory does not force an AccessoryManager
 * to exist; get then hands that AccessoryManager to newInstance, which wraps it in a new
 * DeviceBatteryManager.
 */
package com.valtenia.android.controlcenter.core.battery;

import com.valtenia.android.controlcenter.core.AccessoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceBatteryManager_Factory implements Factory<DeviceBatteryManager> {
  private final Provider<AccessoryManager> accessoryManagerProvider;

  public DeviceBatteryManager_Factory(Provider<AccessoryManager> accessoryManagerProvider) {
    this.accessoryManagerProvider = accessoryManagerProvider;
  }

  @Override
  public DeviceBatteryManager get() {
    return newInstance(accessoryManagerProvider.get());
  }

  public static DeviceBatteryManager_Factory create(
      Provider<AccessoryManager> accessoryManagerProvider) {
    return new DeviceBatteryManager_Factory(accessoryManagerProvider);
  }

  public static DeviceBatteryManager newInstance(AccessoryManager accessoryManager) {
    return new DeviceBatteryManager(accessoryManager);
  }
}
