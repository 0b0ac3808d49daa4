/*
 * Holds the two Dagger modules that register NewAccessoryPickerVM with Hilt's view model lookup.
 * BindsModule adds the view model to a map of ViewModel keyed by the class's fully qualified name,
 * and KeyModule adds that same name to a set of strings. The two string literals are identical,
 * and changing one without the other makes the map key and the set entry disagree.
 */
package com.valtenia.android.controlcenter.ui.dialogs.accessorypicker;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class NewAccessoryPickerVM_HiltModules {
  private NewAccessoryPickerVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.valtenia.android.controlcenter.ui.dialogs.accessorypicker.NewAccessoryPickerVM")
    public abstract ViewModel binds(NewAccessoryPickerVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.valtenia.android.controlcenter.ui.dialogs.accessorypicker.NewAccessoryPickerVM";
    }
  }
}
