/*
 * Registers ControlBehaviorVM with Hilt's view model support through two Dagger modules.
 * BindsModule binds the view model into a map of ViewModel keyed by its fully qualified class
 * name, and KeyModule adds that same name to a set of strings.
 */
package com.valtenia.android.controlcenter.ui.controlbehavior;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ControlBehaviorVM_HiltModules {
  private ControlBehaviorVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.valtenia.android.controlcenter.ui.controlbehavior.ControlBehaviorVM")
    public abstract ViewModel binds(ControlBehaviorVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.valtenia.android.controlcenter.ui.controlbehavior.ControlBehaviorVM";
    }
  }
}
