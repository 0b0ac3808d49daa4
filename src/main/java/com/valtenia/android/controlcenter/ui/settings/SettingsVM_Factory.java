/*
 * Dagger factory for SettingsVM that mixes constructor and field injection. Three dependencies go
 * to the constructor through newInstance, and the fourth, MParticleApi, is written afterwards
 * through SettingsVM_MembersInjector. get() therefore returns a view model whose mParticleApi is
 * set only after construction has finished.
 */
package com.valtenia.android.controlcenter.ui.settings;

import com.valtenia.android.controlcenter.core.AccessoryManager;
import com.valtenia.android.controlcenter.core.PrefManager;
import com.valtenia.android.controlcenter.core.WiFiManager;
import com.valtenia.android.controlcenter.shared.mparticle.MParticleApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsVM_Factory implements Factory<SettingsVM> {
  private final Provider<AccessoryManager> accessoryManagerProvider;

  private final Provider<WiFiManager> wiFiManagerProvider;

  private final Provider<PrefManager> prefManagerProvider;

  private final Provider<MParticleApi> mParticleApiProvider;

  public SettingsVM_Factory(Provider<AccessoryManager> accessoryManagerProvider,
      Provider<WiFiManager> wiFiManagerProvider, Provider<PrefManager> prefManagerProvider,
      Provider<MParticleApi> mParticleApiProvider) {
    this.accessoryManagerProvider = accessoryManagerProvider;
    this.wiFiManagerProvider = wiFiManagerProvider;
    this.prefManagerProvider = prefManagerProvider;
    this.mParticleApiProvider = mParticleApiProvider;
  }

  @Override
  public SettingsVM get() {
    // Dependencies are resolved in constructor order: accessory manager, Wi-Fi manager, then
    // preference manager.
    SettingsVM instance = newInstance(accessoryManagerProvider.get(), wiFiManagerProvider.get(), prefManagerProvider.get());
    // The constructor has already run by this line, so any SettingsVM code reached from its
    // constructor sees mParticleApi still null.
    SettingsVM_MembersInjector.injectMParticleApi(instance, mParticleApiProvider.get());
    return instance;
  }

  public static SettingsVM_Factory create(Provider<AccessoryManager> accessoryManagerProvider,
      Provider<WiFiManager> wiFiManagerProvider, Provider<PrefManager> prefManagerProvider,
      Provider<MParticleApi> mParticleApiProvider) {
    return new SettingsVM_Factory(accessoryManagerProvider, wiFiManagerProvider, prefManagerProvider, mParticleApiProvider);
  }

  /**
   * Returns a view model without mParticleApi; callers using this method directly have to set that
   * field themselves.
   */
  public static SettingsVM newInstance(AccessoryManager accessoryManager,
      WiFiManager wiFiManager, PrefManager prefManager) {
    return new SettingsVM(accessoryManager, wiFiManager, prefManager);
  }
}
