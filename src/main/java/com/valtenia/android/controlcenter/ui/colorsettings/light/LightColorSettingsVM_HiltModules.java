/*
 * Registers LightColorSettingsVM with Hilt. BindsModule binds it into the string-keyed map of
 * ViewModel instances, and KeyModule contributes its key to a set of strings.
 */
package com.valtenia.android.controlcenter.ui.colorsettings.light;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LightColorSettingsVM_HiltModules {
  private LightColorSettingsVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.valtenia.android.controlcenter.ui.colorsettings.light.LightColorSettingsVM")
    public abstract ViewModel binds(LightColorSettingsVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must match the StringKey on binds() character for character, so a renamed or moved class
      // needs both strings changed.
      return "com.valtenia.android.controlcenter.ui.colorsettings.light.LightColorSettingsVM";
    }
  }
}
