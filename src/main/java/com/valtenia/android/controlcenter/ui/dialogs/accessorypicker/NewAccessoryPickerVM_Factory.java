/*
 * Dagger factory for NewAccessoryPickerVM, which needs an AccessoryManager and a WiFiManager. The
 * factory keeps a provider for each and resolves both only when get is called, handing them in
 * that order to newInstance. create builds the factory without touching the providers. newInstance
 * calls the view model constructor directly, for callers that already hold both managers.
 */
package com.valtenia.android.controlcenter.ui.dialogs.accessorypicker;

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
public final class NewAccessoryPickerVM_Factory implements Factory<NewAccessoryPickerVM> {
  private final Provider<AccessoryManager> accessoryManagerProvider;

  private final Provider<WiFiManager> wiFiManagerProvider;

  public NewAccessoryPickerVM_Factory(Provider<AccessoryManager> accessoryManagerProvider,
      Provider<WiFiManager> wiFiManagerProvider) {
    this.accessoryManagerProvider = accessoryManagerProvider;
    this.wiFiManagerProvider = wiFiManagerProvider;
  }

  @Override
  public NewAccessoryPickerVM get() {
    // Both providers are resolved again on each call, so two view models share managers only when
    // the providers are scoped.
    return newInstance(accessoryManagerProvider.get(), wiFiManagerProvider.get());
  }

  public static NewAccessoryPickerVM_Factory create(
      Provider<AccessoryManager> accessoryManagerProvider,
      Provider<WiFiManager> wiFiManagerProvider) {
    return new NewAccessoryPickerVM_Factory(accessoryManagerProvider, wiFiManagerProvider);
  }

  public static NewAccessoryPickerVM newInstance(AccessoryManager accessoryManager,
      WiFiManager wiFiManager) {
    return new NewAccessoryPickerVM(accessoryManager, wiFiManager);
  }
}
