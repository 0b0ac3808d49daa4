/*
 * Supplies ColorSettingsDialogFactory instances to Dagger from a Context provider. get() resolves
 * the Context and passes it to newInstance(), the single call site of the factory's constructor.
 */
package com.valtenia.android.controlcenter.ui.colorsettings.common;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ColorSettingsDialogFactory_Factory implements Factory<ColorSettingsDialogFactory> {
  private final Provider<Context> contextProvider;

  public ColorSettingsDialogFactory_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ColorSettingsDialogFactory get() {
    // A new ColorSettingsDialogFactory is built on every call; only the Context it receives may be
    // shared.
    return newInstance(contextProvider.get());
  }

  public static ColorSettingsDialogFactory_Factory create(Provider<Context> contextProvider) {
    return new ColorSettingsDialogFactory_Factory(contextProvider);
  }

  public static ColorSettingsDialogFactory newInstance(Context context) {
    return new ColorSettingsDialogFactory(context);
  }
}
