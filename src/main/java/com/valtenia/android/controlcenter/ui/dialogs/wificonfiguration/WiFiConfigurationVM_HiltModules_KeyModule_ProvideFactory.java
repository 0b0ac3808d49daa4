/*
 * Exposes KeyModule.provide as a Dagger Factory of String. create returns one shared instance held
 * in a holder class, which is initialised on first use. provide passes the module's result through
 * a non-null check that throws if the module returned null.
 */
package com.valtenia.android.controlcenter.ui.dialogs.wificonfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WiFiConfigurationVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static WiFiConfigurationVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(WiFiConfigurationVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final WiFiConfigurationVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new WiFiConfigurationVM_HiltModules_KeyModule_ProvideFactory();
  }
}
