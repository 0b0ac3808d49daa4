/*
 * Dagger factory for RateAppManager, built from a single PrefManager provider. create stores the
 * provider, and get resolves it and forwards it to newInstance, which calls the constructor
 * directly.
 */
package com.valtenia.android.controlcenter.ui.controlcenter;

import com.valtenia.android.controlcenter.core.PrefManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RateAppManager_Factory implements Factory<RateAppManager> {
  private final Provider<PrefManager> prefManagerProvider;

  public RateAppManager_Factory(Provider<PrefManager> prefManagerProvider) {
    this.prefManagerProvider = prefManagerProvider;
  }

  @Override
  public RateAppManager get() {
    // The provider is resolved on every call, so separate results share a PrefManager only if that
    // provider is scoped.
    return newInstance(prefManagerProvider.get());
  }

  public static RateAppManager_Factory create(Provider<PrefManager> prefManagerProvider) {
    return new RateAppManager_Factory(prefManagerProvider);
  }

  public static RateAppManager newInstance(PrefManager prefManager) {
    return new RateAppManager(prefManager);
  }
}
