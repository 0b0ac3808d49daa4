/*
 * Builds BatterySettingsVM for Dagger from an AccessoryManager and a SavedStateHandle held as
 * providers. get() resolves both and hands the values to newInstance(), the one place the view
 * model's constructor is called. Any change to that constructor's parameters must be mirrored in
 * the fields, create() and newInstance() here.
 */
package com.valtenia.android.controlcenter.ui.batterysettings;

import androidx.lifecycle.SavedStateHandle;

import com.valtenia.android.controlcenter.core.AccessoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BatterySettingsVM_Factory implements Factory<BatterySettingsVM> {
  private final Provider<AccessoryManager> accessoryManagerProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public BatterySettingsVM_Factory(Provider<AccessoryManager> accessoryManagerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.accessoryManagerProvider = accessoryManagerProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public BatterySettingsVM get() {
    // Providers are queried in constructor-argument order on each call, and no instance is kept,
    // so every get() yields a new view model.
    return newInstance(accessoryManagerProvider.get(), savedStateHandleProvider.get());
  }

  public static BatterySettingsVM_Factory create(Provider<AccessoryManager> accessoryManagerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new BatterySettingsVM_Factory(accessoryManagerProvider, savedStateHandleProvider);
  }

  public static BatterySettingsVM newInstance(AccessoryManager accessoryManager,
      SavedStateHandle savedStateHandle) {
    return new BatterySettingsVM(accessoryManager, savedStateHandle);
  }
}
