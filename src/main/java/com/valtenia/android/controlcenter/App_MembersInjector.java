/*
 * Fills App's three injected fields from Dagger providers. injectMembers calls get on each
 * provider once per call, in a fixed order, and assigns the fields directly, so those fields
 * cannot be private. The static inject methods let a component set one field without building this
 * class.
 */
package com.valtenia.android.controlcenter;

import com.valtenia.android.controlcenter.core.WiFiManager;
import com.valtenia.android.controlcenter.shared.mparticle.MParticleApi;
import com.valtenia.android.controlcenter.utils.Logger;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class App_MembersInjector implements MembersInjector<App> {
  private final Provider<WiFiManager> wifiManagerProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<MParticleApi> mParticleApiProvider;

  public App_MembersInjector(Provider<WiFiManager> wifiManagerProvider,
      Provider<Logger> loggerProvider, Provider<MParticleApi> mParticleApiProvider) {
    this.wifiManagerProvider = wifiManagerProvider;
    this.loggerProvider = loggerProvider;
    this.mParticleApiProvider = mParticleApiProvider;
  }

  public static MembersInjector<App> create(Provider<WiFiManager> wifiManagerProvider,
      Provider<Logger> loggerProvider, Provider<MParticleApi> mParticleApiProvider) {
    return new App_MembersInjector(wifiManagerProvider, loggerProvider, mParticleApiProvider);
  }

  /**
   * Whether repeated calls receive the same objects depends on the scope of each provider's
   * binding, not on this class.
   */
  @Override
  public void injectMembers(App instance) {
    injectWifiManager(instance, wifiManagerProvider.get());
    injectLogger(instance, loggerProvider.get());
    injectMParticleApi(instance, mParticleApiProvider.get());
  }

  public static void injectWifiManager(App instance, WiFiManager wifiManager) {
    instance.wifiManager = wifiManager;
  }

  public static void injectLogger(App instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectMParticleApi(App instance, MParticleApi mParticleApi) {
    instance.mParticleApi = mParticleApi;
  }
}
