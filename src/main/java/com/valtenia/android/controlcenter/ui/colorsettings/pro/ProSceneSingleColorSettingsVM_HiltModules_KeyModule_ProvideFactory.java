/*
 * Supplies the single color view model's key string to Dagger as a Factory. It delegates to
 * KeyModule.provide and rejects a null result.
 */
package com.valtenia.android.controlcenter.ui.colorsettings.pro;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProSceneSingleColorSettingsVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ProSceneSingleColorSettingsVM_HiltModules_KeyModule_ProvideFactory create() {
    // Returns one shared, stateless instance, which is created lazily when InstanceHolder is first
    // loaded.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the Provides method returns null, so no null key reaches the set.
    return Preconditions.checkNotNullFromProvides(ProSceneSingleColorSettingsVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ProSceneSingleColorSettingsVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProSceneSingleColorSettingsVM_HiltModules_KeyModule_ProvideFactory();
  }
}
