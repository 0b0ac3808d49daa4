/*
 * Supplies ShortcutsManager objects to Dagger: each get reads a Context from the stored provider,
 * and newInstance passes it to the ShortcutsManager constructor, so every call yields a new
 * instance unless the component caches it.
 */
package com.valtenia.android.controlcenter.core;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShortcutsManager_Factory implements Factory<ShortcutsManager> {
  private final Provider<Context> appContextProvider;

  public ShortcutsManager_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public ShortcutsManager get() {
    return newInstance(appContextProvider.get());
  }

  public static ShortcutsManager_Factory create(Provider<Context> appContextProvider) {
    return new ShortcutsManager_Factory(appContextProvider);
  }

  public static ShortcutsManager newInstance(Context appContext) {
    return new ShortcutsManager(appContext);
  }
}
