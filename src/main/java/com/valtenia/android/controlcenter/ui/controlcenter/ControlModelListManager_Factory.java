/*
 * Supplies ControlModelListManager instances to Dagger. The factory keeps one Provider for each of
 * the eight constructor dependencies and resolves them only when get is called. create wraps the
 * providers in a factory, and get asks each provider for a value and hands all eight, in
 * constructor order, to newInstance. newInstance calls the constructor directly, so callers that
 * already hold the objects can skip the providers. The factory holds no state beyond its final
 * provider fields.
 */
package com.valtenia.android.controlcenter.ui.controlcenter;

import com.valtenia.android.controlcenter.core.AccessoryManager;
import com.valtenia.android.controlcenter.core.FirmwareManager;
import com.valtenia.android.controlcenter.core.PrefManager;
import com.valtenia.android.controlcenter.core.battery.DeviceBatteryManager;
import com.valtenia.android.controlcenter.feature.proscenes.scenes.ProScenesProvider;
import com.valtenia.android.controlcenter.shared.mparticle.MParticleApi;
import com.valtenia.android.controlcenter.utils.Logger;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ControlModelListManager_Factory implements Factory<ControlModelListManager> {
  // No provider is resolved when the factory is built, so a dependency is created or fetched only
  // when a ControlModelListManager is requested.
  private final Provider<AccessoryManager> accessoryManagerProvider;

  private final Provider<DeviceBatteryManager> deviceBatteryManagerProvider;

  private final Provider<PrefManager> prefManagerProvider;

  private final Provider<FirmwareManager> firmwareManagerProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<RateAppManager> rateAppManagerProvider;

  private final Provider<MParticleApi> mParticleApiProvider;

  private final Provider<ProScenesProvider> proScenesProvider;

  public ControlModelListManager_Factory(Provider<AccessoryManager> accessoryManagerProvider,
      Provider<DeviceBatteryManager> deviceBatteryManagerProvider,
      Provider<PrefManager> prefManagerProvider, Provider<FirmwareManager> firmwareManagerProvider,
      Provider<Logger> loggerProvider, Provider<RateAppManager> rateAppManagerProvider,
      Provider<MParticleApi> mParticleApiProvider, Provider<ProScenesProvider> proScenesProvider) {
    this.accessoryManagerProvider = accessoryManagerProvider;
    this.deviceBatteryManagerProvider = deviceBatteryManagerProvider;
    this.prefManagerProvider = prefManagerProvider;
    this.firmwareManagerProvider = firmwareManagerProvider;
    this.loggerProvider = loggerProvider;
    this.rateAppManagerProvider = rateAppManagerProvider;
    this.mParticleApiProvider = mParticleApiProvider;
    this.proScenesProvider = proScenesProvider;
  }

  @Override
  public ControlModelListManager get() {
    // Each provider is called once per get, in constructor-parameter order. An unscoped provider
    // returns a new object on every call, so two managers from two get calls may not share their
    // dependencies.
    return newInstance(accessoryManagerProvider.get(), deviceBatteryManagerProvider.get(), prefManagerProvider.get(), firmwareManagerProvider.get(), loggerProvider.get(), rateAppManagerProvider.get(), mParticleApiProvider.get(), proScenesProvider.get());
  }

  // Only stores the providers and resolves none of them, so building the factory does not create
  // any dependency.
  public static ControlModelListManager_Factory create(
      Provider<AccessoryManager> accessoryManagerProvider,
      Provider<DeviceBatteryManager> deviceBatteryManagerProvider,
      Provider<PrefManager> prefManagerProvider, Provider<FirmwareManager> firmwareManagerProvider,
      Provider<Logger> loggerProvider, Provider<RateAppManager> rateAppManagerProvider,
      Provider<MParticleApi> mParticleApiProvider, Provider<ProScenesProvider> proScenesProvider) {
    return new ControlModelListManager_Factory(accessoryManagerProvider, deviceBatteryManagerProvider, prefManagerProvider, firmwareManagerProvider, loggerProvider, rateAppManagerProvider, mParticleApiProvider, proScenesProvider);
  }

  // Skips the providers: the arguments go straight to the ControlModelListManager constructor in
  // the same order, for callers that already hold every dependency.
  public static ControlModelListManager newInstance(AccessoryManager accessoryManager,
      DeviceBatteryManager deviceBatteryManager, PrefManager prefManager,
      FirmwareManager firmwareManager, Logger logger, RateAppManager rateAppManager,
      MParticleApi mParticleApi, ProScenesProvider proScenesProvider) {
    return new ControlModelListManager(accessoryManager, deviceBatteryManager, prefManager, firmwareManager, logger, rateAppManager, mParticleApi, proScenesProvider);
  }
}
