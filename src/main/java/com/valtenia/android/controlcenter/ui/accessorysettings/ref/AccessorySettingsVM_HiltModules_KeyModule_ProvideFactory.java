/*
 * Hands out the string key under which AccessorySettingsVM is registered, and one shared instance
 * serves every caller.
 */
package com.valtenia.android.controlcenter.ui.accessorysettings.ref;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the key string for AccessorySettingsVM.
 */
public final class AccessorySettingsVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AccessorySettingsVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Throws NullPointerException if KeyModule.provide ever returns null, rather than putting null
   * into the set.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AccessorySettingsVM_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class loads only on the first create(), which builds the single instance lazily
   * without locking.
   */
  private static final class InstanceHolder {
    private static final AccessorySettingsVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new AccessorySettingsVM_HiltModules_KeyModule_ProvideFactory();
  }
}
