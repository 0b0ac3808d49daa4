/*
 * Builds AccessoryManager instances for Dagger from nine providers, one per constructor argument.
 * The constructor or create only stores the providers. Each get asks every provider for a value,
 * in the order the AccessoryManager constructor takes them, and passes the results to newInstance,
 * which calls that constructor. get itself builds a new AccessoryManager on every call, and the
 * factory keeps no reference to what it returns.
 */
package com.valtenia.android.controlcenter.core;

import android.content.Context;

import com.valtenia.android.controlcenter.core.database.DatabaseManager;
import com.valtenia.android.controlcenter.models.scene.SceneNamingHelper;
import com.valtenia.android.controlcenter.models.scene.devices.PredefinedLSPScenesFactory;
import com.valtenia.android.controlcenter.models.scene.devices.PredefinedLSScenesFactory;
import com.valtenia.android.controlcenter.models.wrapper.LightCorrectionFilter;
import com.valtenia.android.controlcenter.utils.Logger;
import com.valtenia.android.controlcenter.utils.WiFiConfigurationUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccessoryManager_Factory implements Factory<AccessoryManager> {
  /**
   * None of these providers is queried when the factory is built; they are read only inside get,
   * so their targets need not exist until an AccessoryManager is requested.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<PrefManager> prefManagerProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<WiFiConfigurationUtils> wiFiConfigurationUtilsProvider;

  private final Provider<DatabaseManager> databaseManagerProvider;

  private final Provider<SceneNamingHelper> sceneNamingHelperProvider;

  private final Provider<LightCorrectionFilter> correctionFilterProvider;

  private final Provider<PredefinedLSScenesFactory> predefinedLSScenesFactoryProvider;

  private final Provider<PredefinedLSPScenesFactory> predefinedLSPScenesFactoryProvider;

  public AccessoryManager_Factory(Provider<Context> appContextProvider,
      Provider<PrefManager> prefManagerProvider, Provider<Logger> loggerProvider,
      Provider<WiFiConfigurationUtils> wiFiConfigurationUtilsProvider,
      Provider<DatabaseManager> databaseManagerProvider,
      Provider<SceneNamingHelper> sceneNamingHelperProvider,
      Provider<LightCorrectionFilter> correctionFilterProvider,
      Provider<PredefinedLSScenesFactory> predefinedLSScenesFactoryProvider,
      Provider<PredefinedLSPScenesFactory> predefinedLSPScenesFactoryProvider) {
    this.appContextProvider = appContextProvider;
    this.prefManagerProvider = prefManagerProvider;
    this.loggerProvider = loggerProvider;
    this.wiFiConfigurationUtilsProvider = wiFiConfigurationUtilsProvider;
    this.databaseManagerProvider = databaseManagerProvider;
    this.sceneNamingHelperProvider = sceneNamingHelperProvider;
    this.correctionFilterProvider = correctionFilterProvider;
    this.predefinedLSScenesFactoryProvider = predefinedLSScenesFactoryProvider;
    this.predefinedLSPScenesFactoryProvider = predefinedLSPScenesFactoryProvider;
  }

  @Override
  public AccessoryManager get() {
    // Resolves all nine dependencies again on each call; whether the returned objects are shared
    // with other consumers depends on what each provider hands back, not on this factory.
    return newInstance(appContextProvider.get(), prefManagerProvider.get(), loggerProvider.get(), wiFiConfigurationUtilsProvider.get(), databaseManagerProvider.get(), sceneNamingHelperProvider.get(), correctionFilterProvider.get(), predefinedLSScenesFactoryProvider.get(), predefinedLSPScenesFactoryProvider.get());
  }

  /**
   * Static twin of the constructor, so the component can obtain the factory through a method; it
   * adds no checks, and a null provider would only fail later when get calls it.
   */
  public static AccessoryManager_Factory create(Provider<Context> appContextProvider,
      Provider<PrefManager> prefManagerProvider, Provider<Logger> loggerProvider,
      Provider<WiFiConfigurationUtils> wiFiConfigurationUtilsProvider,
      Provider<DatabaseManager> databaseManagerProvider,
      Provider<SceneNamingHelper> sceneNamingHelperProvider,
      Provider<LightCorrectionFilter> correctionFilterProvider,
      Provider<PredefinedLSScenesFactory> predefinedLSScenesFactoryProvider,
      Provider<PredefinedLSPScenesFactory> predefinedLSPScenesFactoryProvider) {
    return new AccessoryManager_Factory(appContextProvider, prefManagerProvider, loggerProvider, wiFiConfigurationUtilsProvider, databaseManagerProvider, sceneNamingHelperProvider, correctionFilterProvider, predefinedLSScenesFactoryProvider, predefinedLSPScenesFactoryProvider);
  }

  /**
   * Builds an AccessoryManager from values already in hand, bypassing the providers; get routes
   * through it so both paths share a single construction call, and the arguments keep the
   * constructor's order.
   */
  public static AccessoryManager newInstance(Context appContext, PrefManager prefManager,
      Logger logger, WiFiConfigurationUtils wiFiConfigurationUtils, DatabaseManager databaseManager,
      SceneNamingHelper sceneNamingHelper, LightCorrectionFilter correctionFilter,
      PredefinedLSScenesFactory predefinedLSScenesFactory,
      PredefinedLSPScenesFactory predefinedLSPScenesFactory) {
    return new AccessoryManager(appContext, prefManager, logger, wiFiConfigurationUtils, databaseManager, sceneNamingHelper, correctionFilter, predefinedLSScenesFactory, predefinedLSPScenesFactory);
  }
}
