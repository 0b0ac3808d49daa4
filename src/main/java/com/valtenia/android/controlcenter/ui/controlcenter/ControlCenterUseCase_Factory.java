/*
 * Builds ControlCenterUseCase instances for Dagger from ten providers covering query handling, the
 * control model list, Wi-Fi, discovery, preferences, shortcuts, connection state, location
 * availability, lighting switching and app rating. The constructor stores the providers without
 * calling them. Each get() resolves all ten in one fixed order and passes the values to
 * newInstance, which calls the use case constructor in that same order. create() is the static way
 * to wrap a set of providers in a new factory.
 */
package com.valtenia.android.controlcenter.ui.controlcenter;

import com.valtenia.android.controlcenter.core.PrefManager;
import com.valtenia.android.controlcenter.core.ShortcutsManager;
import com.valtenia.android.controlcenter.core.WiFiManager;
import com.valtenia.android.controlcenter.core.discovery.DiscoveryManager;
import com.valtenia.android.controlcenter.core.lighting.LightingSwitcherController;
import com.valtenia.android.controlcenter.observers.ConnectionObserver;
import com.valtenia.android.controlcenter.permission.LocationAvailabilityManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each field holds one provider, matching the use case constructor parameter in the same position.
 */
public final class ControlCenterUseCase_Factory implements Factory<ControlCenterUseCase> {
  private final Provider<ControlCenterHandleQueryHelper> controlCenterHandleQueryHelperProvider;

  private final Provider<ControlModelListManager> controlModelListManagerProvider;

  private final Provider<WiFiManager> wifiManagerProvider;

  private final Provider<DiscoveryManager> discoveryManagerProvider;

  private final Provider<PrefManager> prefManagerProvider;

  private final Provider<ShortcutsManager> shortcutsManagerProvider;

  private final Provider<ConnectionObserver> connectionObserverProvider;

  private final Provider<LocationAvailabilityManager> locationAvailabilityManagerProvider;

  private final Provider<LightingSwitcherController> lightingSwitcherControllerProvider;

  private final Provider<RateAppManager> rateAppManagerProvider;

  /**
   * Parameter order here, in create() and in newInstance() is the same; adding or removing a
   * dependency means changing all three, plus get(), together.
   */
  public ControlCenterUseCase_Factory(
      Provider<ControlCenterHandleQueryHelper> controlCenterHandleQueryHelperProvider,
      Provider<ControlModelListManager> controlModelListManagerProvider,
      Provider<WiFiManager> wifiManagerProvider,
      Provider<DiscoveryManager> discoveryManagerProvider,
      Provider<PrefManager> prefManagerProvider,
      Provider<ShortcutsManager> shortcutsManagerProvider,
      Provider<ConnectionObserver> connectionObserverProvider,
      Provider<LocationAvailabilityManager> locationAvailabilityManagerProvider,
      Provider<LightingSwitcherController> lightingSwitcherControllerProvider,
      Provider<RateAppManager> rateAppManagerProvider) {
    // Only stores references; no provider is called until get(), so building the factory creates
    // no dependencies.
    this.controlCenterHandleQueryHelperProvider = controlCenterHandleQueryHelperProvider;
    this.controlModelListManagerProvider = controlModelListManagerProvider;
    this.wifiManagerProvider = wifiManagerProvider;
    this.discoveryManagerProvider = discoveryManagerProvider;
    this.prefManagerProvider = prefManagerProvider;
    this.shortcutsManagerProvider = shortcutsManagerProvider;
    this.connectionObserverProvider = connectionObserverProvider;
    this.locationAvailabilityManagerProvider = locationAvailabilityManagerProvider;
    this.lightingSwitcherControllerProvider = lightingSwitcherControllerProvider;
    this.rateAppManagerProvider = rateAppManagerProvider;
  }

  @Override
  public ControlCenterUseCase get() {
    // Java evaluates the arguments left to right, so the query helper is obtained first and the
    // rate app manager last; a provider that throws stops the build before the constructor runs.
    return newInstance(controlCenterHandleQueryHelperProvider.get(), controlModelListManagerProvider.get(), wifiManagerProvider.get(), discoveryManagerProvider.get(), prefManagerProvider.get(), shortcutsManagerProvider.get(), connectionObserverProvider.get(), locationAvailabilityManagerProvider.get(), lightingSwitcherControllerProvider.get(), rateAppManagerProvider.get());
  }

  /**
   * Pure forwarding to the constructor; kept static so callers need no existing factory.
   */
  public static ControlCenterUseCase_Factory create(
      Provider<ControlCenterHandleQueryHelper> controlCenterHandleQueryHelperProvider,
      Provider<ControlModelListManager> controlModelListManagerProvider,
      Provider<WiFiManager> wifiManagerProvider,
      Provider<DiscoveryManager> discoveryManagerProvider,
      Provider<PrefManager> prefManagerProvider,
      Provider<ShortcutsManager> shortcutsManagerProvider,
      Provider<ConnectionObserver> connectionObserverProvider,
      Provider<LocationAvailabilityManager> locationAvailabilityManagerProvider,
      Provider<LightingSwitcherController> lightingSwitcherControllerProvider,
      Provider<RateAppManager> rateAppManagerProvider) {
    return new ControlCenterUseCase_Factory(controlCenterHandleQueryHelperProvider, controlModelListManagerProvider, wifiManagerProvider, discoveryManagerProvider, prefManagerProvider, shortcutsManagerProvider, connectionObserverProvider, locationAvailabilityManagerProvider, lightingSwitcherControllerProvider, rateAppManagerProvider);
  }

  /**
   * Takes resolved values instead of providers, so the same construction path serves get() and any
   * caller that already holds all ten dependencies.
   */
  public static ControlCenterUseCase newInstance(
      ControlCenterHandleQueryHelper controlCenterHandleQueryHelper,
      ControlModelListManager controlModelListManager, WiFiManager wifiManager,
      DiscoveryManager discoveryManager, PrefManager prefManager,
      ShortcutsManager shortcutsManager, ConnectionObserver connectionObserver,
      LocationAvailabilityManager locationAvailabilityManager,
      LightingSwitcherController lightingSwitcherController, RateAppManager rateAppManager) {
    return new ControlCenterUseCase(controlCenterHandleQueryHelper, controlModelListManager, wifiManager, discoveryManager, prefManager, shortcutsManager, connectionObserver, locationAvailabilityManager, lightingSwitcherController, rateAppManager);
  }
}
