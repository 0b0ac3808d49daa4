/*
 * Builds WiFiManager objects for Dagger from a Context provider and a Logger provider. get reads
 * both providers, Context first and Logger second, and passes them in that order to newInstance,
 * which calls the WiFiManager constructor. The factory stores nothing but the two providers, so
 * each get yields a new WiFiManager.
 */
package com.valtenia.android.controlcenter.core;

import android.content.Context;

import com.valtenia.android.controlcenter.utils.Logger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WiFiManager_Factory implements Factory<WiFiManager> {
  private final Provider<Context> appContextProvider;

  private final Provider<Logger> loggerProvider;

  public WiFiManager_Factory(Provider<Context> appContextProvider,
      Provider<Logger> loggerProvider) {
    this.appContextProvider = appContextProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public WiFiManager get() {
    return newInstance(appContextProvider.get(), loggerProvider.get());
  }

  public static WiFiManager_Factory create(Provider<Context> appContextProvider,
      Provider<Logger> loggerProvider) {
    return new WiFiManager_Factory(appContextProvider, loggerProvider);
  }

  public static WiFiManager newInstance(Context appContext, Logger logger) {
    return new WiFiManager(appContext, logger);
  }
}
