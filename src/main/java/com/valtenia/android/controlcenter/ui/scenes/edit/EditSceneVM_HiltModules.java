/*
 * Registers EditSceneVM with Dagger in two ways. BindsModule puts it into a String-keyed map of
 * ViewModel bindings, and KeyModule contributes the same key to a set of Strings.
 */
package com.valtenia.android.controlcenter.ui.scenes.edit;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class EditSceneVM_HiltModules {
  private EditSceneVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key is the fully qualified class name, identical to the literal that KeyModule returns.
     */
    @Binds
    @IntoMap
    @StringKey("com.valtenia.android.controlcenter.ui.scenes.edit.EditSceneVM")
    public abstract ViewModel binds(EditSceneVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.valtenia.android.controlcenter.ui.scenes.edit.EditSceneVM";
    }
  }
}
