/*
 * Supplies the EditSceneVM key string to Dagger by calling KeyModule.provide, which fails if that
 * call returns null. The factory holds no state, so create hands out one shared instance kept in a
 * nested holder class and created when that class is first loaded.
 */
package com.valtenia.android.controlcenter.ui.scenes.edit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EditSceneVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static EditSceneVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(EditSceneVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final EditSceneVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new EditSceneVM_HiltModules_KeyModule_ProvideFactory();
  }
}
