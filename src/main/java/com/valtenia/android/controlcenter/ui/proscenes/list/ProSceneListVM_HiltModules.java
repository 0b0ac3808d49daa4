/*
 * Registers ProSceneListVM with Dagger through two modules. BindsModule adds it to a String-keyed
 * map of ViewModel bindings, and KeyModule adds the same key to a set of Strings.
 */
package com.valtenia.android.controlcenter.ui.proscenes.list;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ProSceneListVM_HiltModules {
  private ProSceneListVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key is the class's fully qualified name and is the same literal that KeyModule
     * contributes.
     */
    @Binds
    @IntoMap
    @StringKey("com.valtenia.android.controlcenter.ui.proscenes.list.ProSceneListVM")
    public abstract ViewModel binds(ProSceneListVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.valtenia.android.controlcenter.ui.proscenes.list.ProSceneListVM";
    }
  }
}
