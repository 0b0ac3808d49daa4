/*
 * Exposes KeyModule's AiGenerationVM key string as a Factory. One shared instance is kept in a
 * nested holder class. provide passes the module's result through a null check before returning
 * it.
 */
package com.valtenia.android.controlcenter.ui.proscenes.ai;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AiGenerationVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AiGenerationVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AiGenerationVM_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes this holder class only on the first create call, so the singleton is built
   * lazily and exactly once.
   */
  private static final class InstanceHolder {
    private static final AiGenerationVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new AiGenerationVM_HiltModules_KeyModule_ProvideFactory();
  }
}
