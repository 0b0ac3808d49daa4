/*
 * Sets the dialog factory and navigation fields on an AccessorySettingsFragment that already
 * exists, reading each value from its provider only at the moment of injection. injectMembers asks
 * each provider once per call and hands the values to the two static setters, which other code may
 * also call directly with a ready value.
 */
package com.valtenia.android.controlcenter.ui.accessorysettings.ref;

import com.valtenia.android.controlcenter.navigation.INavigation;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the two injected fields of an existing AccessorySettingsFragment: the dialog factory and
 * the navigation.
 */
public final class AccessorySettingsFragment_MembersInjector implements MembersInjector<AccessorySettingsFragment> {
  /**
   * Read on every injectMembers call, not at construction, so each injection receives whatever
   * this provider returns at that time.
   */
  private final Provider<AccessorySettingsProgressDialog> dialogFactoryProvider;

  private final Provider<INavigation> navigationProvider;

  public AccessorySettingsFragment_MembersInjector(
      Provider<AccessorySettingsProgressDialog> dialogFactoryProvider,
      Provider<INavigation> navigationProvider) {
    this.dialogFactoryProvider = dialogFactoryProvider;
    this.navigationProvider = navigationProvider;
  }

  public static MembersInjector<AccessorySettingsFragment> create(
      Provider<AccessorySettingsProgressDialog> dialogFactoryProvider,
      Provider<INavigation> navigationProvider) {
    return new AccessorySettingsFragment_MembersInjector(dialogFactoryProvider, navigationProvider);
  }

  @Override
  public void injectMembers(AccessorySettingsFragment instance) {
    // The dialog factory is always written before navigation, and each provider is queried just
    // before its own field is set.
    injectDialogFactory(instance, dialogFactoryProvider.get());
    injectNavigation(instance, navigationProvider.get());
  }

  public static void injectDialogFactory(AccessorySettingsFragment instance,
      AccessorySettingsProgressDialog dialogFactory) {
    // The field is written directly from this class, so it cannot be private in
    // AccessorySettingsFragment.
    instance.dialogFactory = dialogFactory;
  }

  public static void injectNavigation(AccessorySettingsFragment instance, INavigation navigation) {
    instance.navigation = navigation;
  }
}
