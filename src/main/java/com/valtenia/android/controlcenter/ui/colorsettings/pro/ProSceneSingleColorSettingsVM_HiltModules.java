/*
 * Registers ProSceneSingleColorSettingsVM with Hilt's view model lookup. BindsModule adds the view
 * model to the ViewModel map under its fully qualified class name, and KeyModule contributes that
 * identical name to a string set. Changing one string without the other would break the match
 * between key and map entry.
 */
package com.valtenia.android.controlcenter.ui.colorsettings.pro;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ProSceneSingleColorSettingsVM_HiltModules {
  /**
   * The private constructor stops this holder class from being instantiated.
   */
  private ProSceneSingleColorSettingsVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Maps the concrete view model into the ViewModel map, so construction goes through its own
     * factory.
     */
    @Binds
    @IntoMap
    @StringKey("com.valtenia.android.controlcenter.ui.colorsettings.pro.ProSceneSingleColorSettingsVM")
    public abstract ViewModel binds(ProSceneSingleColorSettingsVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.valtenia.android.controlcenter.ui.colorsettings.pro.ProSceneSingleColorSettingsVM";
    }
  }
}
