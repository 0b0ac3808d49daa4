/*
 * Creates DiscoveryManager objects for Dagger from two providers: an application Context and an
 * AccessoryManager. The constructor and create both store the providers. get() reads each provider
 * and passes both values to newInstance, which calls the DiscoveryManager constructor with them in
 * that order.
 */
package com.valtenia.android.controlcenter.core.discovery;

import android.content.Context;

import com.valtenia.android.controlcenter.core.AccessoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiscoveryManager_Factory implements Factory<DiscoveryManager> {
  private final Provider<Context> appContextProvider;

  private final Provider<AccessoryManager> accessoryManagerProvider;

  public DiscoveryManager_Factory(Provider<Context> appContextProvider,
      Provider<AccessoryManager> accessoryManagerProvider) {
    this.appContextProvider = appContextProvider;
    this.accessoryManagerProvider = accessoryManagerProvider;
  }

  @Override
  public DiscoveryManager get() {
    // Both providers are read on every call and nothing is cached, so each get() returns a new
    // DiscoveryManager. Whether the Context and AccessoryManager are shared between those
    // instances depends on how the providers are scoped.
    return newInstance(appContextProvider.get(), accessoryManagerProvider.get());
  }

  public static DiscoveryManager_Factory create(Provider<Context> appContextProvider,
      Provider<AccessoryManager> accessoryManagerProvider) {
    return new DiscoveryManager_Factory(appContextProvider, accessoryManagerProvider);
  }

  public static DiscoveryManager newInstance(Context appContext, AccessoryManager accessoryManager) {
    return new DiscoveryManager(appContext, accessoryManager);
  }
}
