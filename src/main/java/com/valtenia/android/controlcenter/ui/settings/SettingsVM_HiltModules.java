/*
 * Registers SettingsVM with Hilt's ViewModel support through two Dagger modules: BindsModule puts
 * the view model into a String-keyed ViewModel map, and KeyModule adds the same class-name string
 * to a set of keys.
 */
package com.valtenia.android.controlcenter.ui.settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SettingsVM_HiltModules {
  private SettingsVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key equals the string KeyModule contributes, so both must change together if the
     * class moves.
     */
    @Binds
    @IntoMap
    @StringKey("com.valtenia.android.controlcenter.ui.settings.SettingsVM")
    public abstract ViewModel binds(SettingsVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.valtenia.android.controlcenter.ui.settings.SettingsVM";
    }
  }
}
