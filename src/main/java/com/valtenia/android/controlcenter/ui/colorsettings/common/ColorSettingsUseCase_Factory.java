/*
 * Supplies ColorSettingsUseCase to Dagger by resolving a PrefManager provider on each get() and
 * passing it to newInstance(), the one place the use case's constructor is called.
 */
package com.valtenia.android.controlcenter.ui.colorsettings.common;

import com.valtenia.android.controlcenter.core.PrefManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ColorSettingsUseCase_Factory implements Factory<ColorSettingsUseCase> {
  private final Provider<PrefManager> prefManagerProvider;

  public ColorSettingsUseCase_Factory(Provider<PrefManager> prefManagerProvider) {
    this.prefManagerProvider = prefManagerProvider;
  }

  @Override
  public ColorSettingsUseCase get() {
    return newInstance(prefManagerProvider.get());
  }

  public static ColorSettingsUseCase_Factory create(Provider<PrefManager> prefManagerProvider) {
    return new ColorSettingsUseCase_Factory(prefManagerProvider);
  }

  public static ColorSettingsUseCase newInstance(PrefManager prefManager) {
    // Any added constructor parameter needs a matching provider field and create() argument here.
    return new ColorSettingsUseCase(prefManager);
  }
}
