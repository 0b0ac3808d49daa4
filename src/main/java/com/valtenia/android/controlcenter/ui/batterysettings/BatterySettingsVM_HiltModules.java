/*
 * Registers BatterySettingsVM with Hilt through two modules. BindsModule places the view model in
 * a string-keyed map of ViewModel bindings, and KeyModule adds its key to a set of strings.
 */
package com.valtenia.android.controlcenter.ui.batterysettings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BatterySettingsVM_HiltModules {
  private BatterySettingsVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.valtenia.android.controlcenter.ui.batterysettings.BatterySettingsVM")
    public abstract ViewModel binds(BatterySettingsVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must equal the StringKey on binds(), so moving or renaming the class means updating both
      // strings.
      return "com.valtenia.android.controlcenter.ui.batterysettings.BatterySettingsVM";
    }
  }
}
