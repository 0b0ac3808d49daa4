/*
 * Exposes KeyModule.provide() as a Dagger Factory of String: get() delegates to the static
 * provide(), which passes the result through a non-null check.
 */
package com.valtenia.android.controlcenter.ui.controlcenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ControlCenterVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ControlCenterVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ControlCenterVM_HiltModules.KeyModule.provide());
  }

  /**
   * The nested holder delays creating the single INSTANCE until create() first reads it.
   */
  private static final class InstanceHolder {
    private static final ControlCenterVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new ControlCenterVM_HiltModules_KeyModule_ProvideFactory();
  }
}
