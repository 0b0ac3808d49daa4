/*
 * Dagger factory for the set entry from SceneListVM_HiltModules.KeyModule; it holds no state, so
 * create() always returns the one instance kept in a lazily loaded holder class.
 */
package com.valtenia.android.controlcenter.ui.scenes.list;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SceneListVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SceneListVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws at once if the module method ever returns null rather than letting a null enter the
    // set.
    return Preconditions.checkNotNullFromProvides(SceneListVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SceneListVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new SceneListVM_HiltModules_KeyModule_ProvideFactory();
  }
}
