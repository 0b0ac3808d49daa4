/*
 * Exposes KeyModule.provide() as a stateless Dagger factory for the battery settings view model
 * key.
 */
package com.valtenia.android.controlcenter.ui.batterysettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BatterySettingsVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BatterySettingsVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module method returns null, because a provided value may not be null.
    return Preconditions.checkNotNullFromProvides(BatterySettingsVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * Held in a nested class so it is built on the first create() call, and JVM class
     * initialization makes that thread-safe.
     */
    private static final BatterySettingsVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new BatterySettingsVM_HiltModules_KeyModule_ProvideFactory();
  }
}
