/*
 * Supplies the ProSceneListVM key string to Dagger by delegating to KeyModule.provide. The factory
 * is stateless, so create returns one shared instance kept in a holder class that is loaded on
 * first use.
 */
package com.valtenia.android.controlcenter.ui.proscenes.list;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProSceneListVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ProSceneListVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if KeyModule.provide returns null, because a provides method may not yield null.
    return Preconditions.checkNotNullFromProvides(ProSceneListVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ProSceneListVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProSceneListVM_HiltModules_KeyModule_ProvideFactory();
  }
}
