/*
 * Lets Dagger build FirmwareManager objects: the stored Context provider is read on each get, and
 * newInstance passes that Context to the FirmwareManager constructor, so every get returns a new
 * instance.
 */
package com.valtenia.android.controlcenter.core;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirmwareManager_Factory implements Factory<FirmwareManager> {
  private final Provider<Context> contextProvider;

  public FirmwareManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FirmwareManager get() {
    return newInstance(contextProvider.get());
  }

  public static FirmwareManager_Factory create(Provider<Context> contextProvider) {
    return new FirmwareManager_Factory(contextProvider);
  }

  public static FirmwareManager newInstance(Context context) {
    return new FirmwareManager(context);
  }
}
