/*
 * Builds a ProScenesProvider around the Context from appContextProvider. The factory holds only
 * that provider, and each get makes a new ProScenesProvider.
 */
package com.valtenia.android.controlcenter.feature.proscenes.scenes;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProScenesProvider_Factory implements Factory<ProScenesProvider> {
  private final Provider<Context> appContextProvider;

  public ProScenesProvider_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public ProScenesProvider get() {
    // The context is fetched from the provider at this point, not when the factory is made, so the
    // provider decides whether the same Context comes back each time.
    return newInstance(appContextProvider.get());
  }

  public static ProScenesProvider_Factory create(Provider<Context> appContextProvider) {
    return new ProScenesProvider_Factory(appContextProvider);
  }

  public static ProScenesProvider newInstance(Context appContext) {
    return new ProScenesProvider(appContext);
  }
}
