/*
 * Exposes KeyModule.provide() as a Dagger Factory of String: get() delegates to the static
 * provide(), which rejects a null result through Preconditions.
 */
package com.valtenia.android.controlcenter.ui.controlbehavior;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ControlBehaviorVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ControlBehaviorVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ControlBehaviorVM_HiltModules.KeyModule.provide());
  }

  /**
   * Holding INSTANCE in a nested class delays its creation until create() first runs.
   */
  private static final class InstanceHolder {
    private static final ControlBehaviorVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new ControlBehaviorVM_HiltModules_KeyModule_ProvideFactory();
  }
}
