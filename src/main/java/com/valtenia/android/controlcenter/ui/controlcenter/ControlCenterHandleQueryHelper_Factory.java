/*
 * Creates ControlCenterHandleQueryHelper instances backed by a DeviceLightingManager: get() takes
 * one manager from the provider per call and passes it to newInstance, which calls the helper's
 * constructor.
 */
package com.valtenia.android.controlcenter.ui.controlcenter;

import com.valtenia.android.controlcenter.core.lighting.DeviceLightingManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ControlCenterHandleQueryHelper_Factory implements Factory<ControlCenterHandleQueryHelper> {
  private final Provider<DeviceLightingManager> deviceLightingManagerProvider;

  public ControlCenterHandleQueryHelper_Factory(
      Provider<DeviceLightingManager> deviceLightingManagerProvider) {
    this.deviceLightingManagerProvider = deviceLightingManagerProvider;
  }

  @Override
  public ControlCenterHandleQueryHelper get() {
    return newInstance(deviceLightingManagerProvider.get());
  }

  public static ControlCenterHandleQueryHelper_Factory create(
      Provider<DeviceLightingManager> deviceLightingManagerProvider) {
    return new ControlCenterHandleQueryHelper_Factory(deviceLightingManagerProvider);
  }

  /**
   * Public and static so code that already holds a DeviceLightingManager can build the helper
   * without a provider or factory instance.
   */
  public static ControlCenterHandleQueryHelper newInstance(
      DeviceLightingManager deviceLightingManager) {
    return new ControlCenterHandleQueryHelper(deviceLightingManager);
  }
}
