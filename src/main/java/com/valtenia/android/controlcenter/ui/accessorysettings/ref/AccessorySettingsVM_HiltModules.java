package com.valtenia.android.controlcenter.ui.accessorysettings.ref;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AccessorySettingsVM_HiltModules {
  private AccessorySettingsVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Registers AccessorySettingsVM in the ViewModel map under its fully qualified class name. The
     * key must match the string returned by KeyModule.
     */
    @Binds
    @IntoMap
    @StringKey("com.valtenia.android.controlcenter.ui.accessorysettings.ref.AccessorySettingsVM")
    public abstract ViewModel binds(AccessorySettingsVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the same class name to the key set.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.valtenia.android.controlcenter.ui.accessorysettings.ref.AccessorySettingsVM";
    }
  }
}
