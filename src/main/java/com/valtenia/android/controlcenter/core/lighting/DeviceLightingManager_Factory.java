/*
 * Creates DeviceLightingManager objects for Dagger. get() reads the stored AccessoryManager
 * provider on each call and passes the value to newInstance, which calls the constructor. create
 * wraps a provider in a new factory. newInstance lets a caller that already holds an
 * AccessoryManager build a manager directly, without any provider.
 */
package com.valtenia.android.controlcenter.core.lighting;

import com.valtenia.android.controlcenter.core.AccessoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceLightingManager_Factory implements Factory<DeviceLightingManager> {
  private final Provider<AccessoryManager> accessoryManagerProvider;

  public DeviceLightingManager_Factory(Provider<AccessoryManager> accessoryManagerProvider) {
    this.accessoryManagerProvider = accessoryManagerProvider;
  }

  @Override
  public DeviceLightingManager get() {
    return newInstance(accessoryManagerProvider.get());
  }

  public static DeviceLightingManager_Factory create(
      Provider<AccessoryManager> accessoryManagerProvider) {
    return new DeviceLightingManager_Factory(accessoryManagerProvider);
  }

  public static DeviceLightingManager newInstance(AccessoryManager accessoryManager) {
    return new DeviceLightingManager(accessoryManager);
  }
}
