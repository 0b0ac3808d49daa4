/*
 * Registers ControlCenterVM with Hilt's view model support through two Dagger modules: BindsModule
 * places the view model in a ViewModel map keyed by its fully qualified class name, and KeyModule
 * adds the same name to a string set.
 */
package com.valtenia.android.controlcenter.ui.controlcenter;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ControlCenterVM_HiltModules {
  private ControlCenterVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.valtenia.android.controlcenter.ui.controlcenter.ControlCenterVM")
    public abstract ViewModel binds(ControlCenterVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.valtenia.android.controlcenter.ui.controlcenter.ControlCenterVM";
    }
  }
}
