/*
 * Lets Dagger build PrefManager objects: get reads the stored Context provider each time, and
 * newInstance passes that Context to the PrefManager constructor, giving a new PrefManager per
 * call; create is a static alias for the constructor.
 */
package com.valtenia.android.controlcenter.core;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrefManager_Factory implements Factory<PrefManager> {
  private final Provider<Context> appContextProvider;

  public PrefManager_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public PrefManager get() {
    return newInstance(appContextProvider.get());
  }

  public static PrefManager_Factory create(Provider<Context> appContextProvider) {
    return new PrefManager_Factory(appContextProvider);
  }

  public static PrefManager newInstance(Context appContext) {
    return new PrefManager(appContext);
  }
}
