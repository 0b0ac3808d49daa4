/*
 * Dagger factory for WiFiConfigurationVM, which needs an AccessoryManager, a WiFiManager and a
 * SavedStateHandle. get resolves all three providers on each call and forwards them in constructor
 * order to newInstance. create only stores the providers, and newInstance calls the constructor
 * directly.
 */
package com.valtenia.android.controlcenter.ui.dialogs.wificonfiguration;

import androidx.lifecycle.SavedStateHandle;

import com.valtenia.android.controlcenter.core.AccessoryManager;
import com.valtenia.android.controlcenter.core.WiFiManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WiFiConfigurationVM_Factory implements Factory<WiFiConfigurationVM> {
  private final Provider<AccessoryManager> accessoryManagerProvider;

  private final Provider<WiFiManager> wiFiManagerProvider;

  // The SavedStateHandle is reached through a provider just like the two managers, so each new
  // view model receives whatever handle that provider returns at the moment get is called.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public WiFiConfigurationVM_Factory(Provider<AccessoryManager> accessoryManagerProvider,
      Provider<WiFiManager> wiFiManagerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.accessoryManagerProvider = accessoryManagerProvider;
    this.wiFiManagerProvider = wiFiManagerProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public WiFiConfigurationVM get() {
    // Each call resolves all three providers afresh, so two view models share a dependency only
    // when its provider is scoped.
    return newInstance(accessoryManagerProvider.get(), wiFiManagerProvider.get(), savedStateHandleProvider.get());
  }

  public static WiFiConfigurationVM_Factory create(
      Provider<AccessoryManager> accessoryManagerProvider,
      Provider<WiFiManager> wiFiManagerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new WiFiConfigurationVM_Factory(accessoryManagerProvider, wiFiManagerProvider, savedStateHandleProvider);
  }

  public static WiFiConfigurationVM newInstance(AccessoryManager accessoryManager,
      WiFiManager wiFiManager, SavedStateHandle savedStateHandle) {
    return new WiFiConfigurationVM(accessoryManager, wiFiManager, savedStateHandle);
  }
}
