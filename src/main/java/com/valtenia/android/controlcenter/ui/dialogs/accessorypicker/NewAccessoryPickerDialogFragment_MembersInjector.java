/*
 * Fills the injectable field of NewAccessoryPickerDialogFragment. injectMembers resolves the
 * WiFiManager provider and passes the value to injectWifiManager, which writes the fragment's
 * wifiManager field directly.
 */
package com.valtenia.android.controlcenter.ui.dialogs.accessorypicker;

import com.valtenia.android.controlcenter.core.WiFiManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NewAccessoryPickerDialogFragment_MembersInjector implements MembersInjector<NewAccessoryPickerDialogFragment> {
  private final Provider<WiFiManager> wifiManagerProvider;

  public NewAccessoryPickerDialogFragment_MembersInjector(Provider<WiFiManager> wifiManagerProvider) {
    this.wifiManagerProvider = wifiManagerProvider;
  }

  public static MembersInjector<NewAccessoryPickerDialogFragment> create(
      Provider<WiFiManager> wifiManagerProvider) {
    return new NewAccessoryPickerDialogFragment_MembersInjector(wifiManagerProvider);
  }

  @Override
  public void injectMembers(NewAccessoryPickerDialogFragment instance) {
    injectWifiManager(instance, wifiManagerProvider.get());
  }

  // Assigns without any check, so the passed value overwrites whatever the field held before. The
  // field must be accessible from this package for this assignment to compile.
  public static void injectWifiManager(NewAccessoryPickerDialogFragment instance,
      WiFiManager wifiManager) {
    instance.wifiManager = wifiManager;
  }
}
