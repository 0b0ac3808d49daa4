/*
 * Builds the app's object graph as a tree of containers. An application-wide SingletonCImpl is
 * built from an ApplicationContextModule. From it come activity-retained, activity, fragment,
 * view, view-with-fragment, service and view-model containers, each through a builder that must be
 * given its seed objects first. Each container keeps references to its parents and reads shared
 * objects through their providers, so an object cached in SingletonCImpl is the same instance in
 * every child. Objects are created on demand by id-switching providers: those wrapped in
 * DoubleCheck are built once per container and reused, while helper methods and view-model
 * providers build new objects on every call. The inject methods fill the fields of the App, a
 * broadcast receiver, activities, fragments and SettingsVM from these providers.
 */
package com.valtenia.android.controlcenter;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.valtenia.android.controlcenter.broadcasts.LocaleChangedReceiver;
import com.valtenia.android.controlcenter.broadcasts.LocaleChangedReceiver_MembersInjector;
import com.valtenia.android.controlcenter.core.AccessoryManager;
import com.valtenia.android.controlcenter.core.FirmwareManager;
import com.valtenia.android.controlcenter.core.PrefManager;
import com.valtenia.android.controlcenter.core.ShortcutsManager;
import com.valtenia.android.controlcenter.core.WiFiManager;
import com.valtenia.android.controlcenter.core.battery.DeviceBatteryManager;
import com.valtenia.android.controlcenter.core.database.DatabaseManager;
import com.valtenia.android.controlcenter.core.discovery.DiscoveryManager;
import com.valtenia.android.controlcenter.core.lighting.DeviceLightingManager;
import com.valtenia.android.controlcenter.core.lighting.LightingSwitcherController;
import com.valtenia.android.controlcenter.di.AppModule_Companion_ProvideDispatcherFactory;
import com.valtenia.android.controlcenter.di.AppModule_Companion_ProvideIOScopeFactory;
import com.valtenia.android.controlcenter.feature.proscenes.scenes.ProScenesProvider;
import com.valtenia.android.controlcenter.location.LocationManager;
import com.valtenia.android.controlcenter.models.scene.SceneNamingHelper;
import com.valtenia.android.controlcenter.models.scene.devices.PredefinedLSPScenesFactory;
import com.valtenia.android.controlcenter.models.scene.devices.PredefinedLSScenesFactory;
import com.valtenia.android.controlcenter.models.wrapper.LightCorrectionFilter;
import com.valtenia.android.controlcenter.navigation.Navigation;
import com.valtenia.android.controlcenter.observers.ConnectionObserver;
import com.valtenia.android.controlcenter.permission.LocationAvailabilityManager;
import com.valtenia.android.controlcenter.permission.PermissionManager;
import com.valtenia.android.controlcenter.repository.UIRepository;
import com.valtenia.android.controlcenter.shared.mparticle.MParticleApi;
import com.valtenia.android.controlcenter.ui.BaseActivity;
import com.valtenia.android.controlcenter.ui.BaseActivity_MembersInjector;
import com.valtenia.android.controlcenter.ui.accessorysettings.AccessorySettingsActivity;
import com.valtenia.android.controlcenter.ui.accessorysettings.AccessorySettingsActivity_MembersInjector;
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.AccessorySettingsFragment;
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.AccessorySettingsFragment_MembersInjector;
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.AccessorySettingsProgressDialog;
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.AccessorySettingsUseCase;
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.AccessorySettingsVM;
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.AccessorySettingsVM_HiltModules_KeyModule_ProvideFactory;
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.AccessorySettingsBuilder;
import com.valtenia.android.controlcenter.ui.batterysettings.BatterySettingsFragment;
import com.valtenia.android.controlcenter.ui.batterysettings.BatterySettingsVM;
import com.valtenia.android.controlcenter.ui.batterysettings.BatterySettingsVM_HiltModules_KeyModule_ProvideFactory;
import com.valtenia.android.controlcenter.ui.colorsettings.common.ColorSettingsDialogFactory;
import com.valtenia.android.controlcenter.ui.colorsettings.common.ColorSettingsDialogFragment_MembersInjector;
import com.valtenia.android.controlcenter.ui.colorsettings.common.ColorSettingsUseCase;
import com.valtenia.android.controlcenter.ui.colorsettings.light.LightColorSettingsDialogFragment;
import com.valtenia.android.controlcenter.ui.colorsettings.light.LightColorSettingsVM;
import com.valtenia.android.controlcenter.ui.colorsettings.light.LightColorSettingsVM_HiltModules_KeyModule_ProvideFactory;
import com.valtenia.android.controlcenter.ui.colorsettings.pro.ProSceneColorListSettingsDialogFragment;
import com.valtenia.android.controlcenter.ui.colorsettings.pro.ProSceneColorListSettingsVM;
import com.valtenia.android.controlcenter.ui.colorsettings.pro.ProSceneColorListSettingsVM_HiltModules_KeyModule_ProvideFactory;
import com.valtenia.android.controlcenter.ui.colorsettings.pro.ProSceneSingleColorSettingsDialogFragment;
import com.valtenia.android.controlcenter.ui.colorsettings.pro.ProSceneSingleColorSettingsVM;
import com.valtenia.android.controlcenter.ui.colorsettings.pro.ProSceneSingleColorSettingsVM_HiltModules_KeyModule_ProvideFactory;
import com.valtenia.android.controlcenter.ui.colorsettings.scene.EditSceneColorsUseCase;
import com.valtenia.android.controlcenter.ui.colorsettings.scene.SceneColorSettingsDialogFragment;
import com.valtenia.android.controlcenter.ui.colorsettings.scene.SceneColorSettingsVM;
import com.valtenia.android.controlcenter.ui.colorsettings.scene.SceneColorSettingsVM_HiltModules_KeyModule_ProvideFactory;
import com.valtenia.android.controlcenter.ui.controlbehavior.ControlBehaviorFragment;
import com.valtenia.android.controlcenter.ui.controlbehavior.ControlBehaviorUseCase;
import com.valtenia.android.controlcenter.ui.controlbehavior.ControlBehaviorVM;
import com.valtenia.android.controlcenter.ui.controlbehavior.ControlBehaviorVM_HiltModules_KeyModule_ProvideFactory;
import com.valtenia.android.controlcenter.ui.controlcenter.ControlCenterActivity;
import com.valtenia.android.controlcenter.ui.controlcenter.ControlCenterActivity_MembersInjector;
import com.valtenia.android.controlcenter.ui.controlcenter.ControlCenterDialogFactory;
import com.valtenia.android.controlcenter.ui.controlcenter.ControlCenterFragment;
import com.valtenia.android.controlcenter.ui.controlcenter.ControlCenterFragment_MembersInjector;
import com.valtenia.android.controlcenter.ui.controlcenter.ControlCenterHandleQueryHelper;
import com.valtenia.android.controlcenter.ui.controlcenter.ControlCenterUseCase;
import com.valtenia.android.controlcenter.ui.controlcenter.ControlCenterVM;
import com.valtenia.android.controlcenter.ui.controlcenter.ControlCenterVM_HiltModules_KeyModule_ProvideFactory;
import com.valtenia.android.controlcenter.ui.controlcenter.ControlModelListManager;
import com.valtenia.android.controlcenter.ui.controlcenter.RateAppManager;
import com.valtenia.android.controlcenter.ui.dialogs.accessorypicker.NewAccessoryPickerDialogFragment;
import com.valtenia.android.controlcenter.ui.dialogs.accessorypicker.NewAccessoryPickerDialogFragment_MembersInjector;
import com.valtenia.android.controlcenter.ui.dialogs.accessorypicker.NewAccessoryPickerVM;
import com.valtenia.android.controlcenter.ui.dialogs.accessorypicker.NewAccessoryPickerVM_HiltModules_KeyModule_ProvideFactory;
import com.valtenia.android.controlcenter.ui.dialogs.wificonfiguration.WiFiConfigurationDialogFragment;
import com.valtenia.android.controlcenter.ui.dialogs.wificonfiguration.WiFiConfigurationVM;
import com.valtenia.android.controlcenter.ui.dialogs.wificonfiguration.WiFiConfigurationVM_HiltModules_KeyModule_ProvideFactory;
import com.valtenia.android.controlcenter.ui.empty.EmptyActivity;
import com.valtenia.android.controlcenter.ui.empty.EmptyActivity_MembersInjector;
import com.valtenia.android.controlcenter.ui.proscenes.ProSceneActivity;
import com.valtenia.android.controlcenter.ui.proscenes.ProSceneActivity_MembersInjector;
import com.valtenia.android.controlcenter.ui.proscenes.ai.AiGenerationFragment;
import com.valtenia.android.controlcenter.ui.proscenes.ai.AiGenerationUseCase;
import com.valtenia.android.controlcenter.ui.proscenes.ai.AiGenerationVM;
import com.valtenia.android.controlcenter.ui.proscenes.ai.AiGenerationVM_HiltModules_KeyModule_ProvideFactory;
import com.valtenia.android.controlcenter.ui.proscenes.ai.ArtificialIntelligenceSceneConnector;
import com.valtenia.android.controlcenter.ui.proscenes.edit.EditProSceneFragment;
import com.valtenia.android.controlcenter.ui.proscenes.edit.EditProSceneFragment_MembersInjector;
import com.valtenia.android.controlcenter.ui.proscenes.edit.EditProSceneUseCase;
import com.valtenia.android.controlcenter.ui.proscenes.edit.EditProSceneVM;
import com.valtenia.android.controlcenter.ui.proscenes.edit.EditProSceneVM_HiltModules_KeyModule_ProvideFactory;
import com.valtenia.android.controlcenter.ui.proscenes.list.ProSceneListFragment;
import com.valtenia.android.controlcenter.ui.proscenes.list.ProSceneListFragment_MembersInjector;
import com.valtenia.android.controlcenter.ui.proscenes.list.ProSceneListUseCase;
import com.valtenia.android.controlcenter.ui.proscenes.list.ProSceneListVM;
import com.valtenia.android.controlcenter.ui.proscenes.list.ProSceneListVM_HiltModules_KeyModule_ProvideFactory;
import com.valtenia.android.controlcenter.ui.proscenes.navigation.ProSceneNavigation;
import com.valtenia.android.controlcenter.ui.scenes.SceneActivity;
import com.valtenia.android.controlcenter.ui.scenes.SceneActivity_MembersInjector;
import com.valtenia.android.controlcenter.ui.scenes.edit.EditSceneFragment;
import com.valtenia.android.controlcenter.ui.scenes.edit.EditSceneFragment_MembersInjector;
import com.valtenia.android.controlcenter.ui.scenes.edit.EditSceneUseCase;
import com.valtenia.android.controlcenter.ui.scenes.edit.EditSceneVM;
import com.valtenia.android.controlcenter.ui.scenes.edit.EditSceneVM_HiltModules_KeyModule_ProvideFactory;
import com.valtenia.android.controlcenter.ui.scenes.edit.common.EditSceneDialogFactory;
import com.valtenia.android.controlcenter.ui.scenes.list.SceneListFragment;
import com.valtenia.android.controlcenter.ui.scenes.list.SceneListFragment_MembersInjector;
import com.valtenia.android.controlcenter.ui.scenes.list.SceneListUseCase;
import com.valtenia.android.controlcenter.ui.scenes.list.SceneListVM;
import com.valtenia.android.controlcenter.ui.scenes.list.SceneListVM_HiltModules_KeyModule_ProvideFactory;
import com.valtenia.android.controlcenter.ui.scenes.navigation.SceneNavigation;
import com.valtenia.android.controlcenter.ui.settings.SettingsActivity;
import com.valtenia.android.controlcenter.ui.settings.SettingsActivity_MembersInjector;
import com.valtenia.android.controlcenter.ui.settings.SettingsFragment;
import com.valtenia.android.controlcenter.ui.settings.SettingsFragment_MembersInjector;
import com.valtenia.android.controlcenter.ui.settings.SettingsVM;
import com.valtenia.android.controlcenter.ui.settings.SettingsVM_Factory;
import com.valtenia.android.controlcenter.ui.settings.SettingsVM_HiltModules_KeyModule_ProvideFactory;
import com.valtenia.android.controlcenter.ui.settings.SettingsVM_MembersInjector;
import com.valtenia.android.controlcenter.utils.Logger;
import com.valtenia.android.controlcenter.utils.TurnOnLocationHelper;
import com.valtenia.android.controlcenter.utils.WiFiConfigurationUtils;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SetBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;

/**
 * The unchecked and rawtypes suppressions cover the (T) casts in every SwitchingProvider.get and
 * the raw Provider casts that put typed view-model providers into the view-model map.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerApp_HiltComponents_SingletonC {
  // Private and empty, so the class is never instantiated; builder() is the only way in.
  private DaggerApp_HiltComponents_SingletonC() {
  }

  // Each call returns a new, empty Builder, and builders share nothing until build() creates a
  // SingletonCImpl.
  public static Builder builder() {
    return new Builder();
  }

  // Collects the one module the application container needs; that module supplies the application
  // Context that many singletons below are constructed with.
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * Null is rejected when the module is set, so build() only has to check whether this setter
     * was called at all; calling it twice keeps the last module.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Fails if applicationContextModule(...) was never called. Otherwise each build() returns an
     * independent SingletonCImpl, so building twice would produce two separate sets of singletons
     * that share no instances.
     */
    public App_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  // Application-level container. Every Provider field below is a SwitchingProvider wrapped in
  // DoubleCheck. The first get() constructs the object, and every later get(), from here or from
  // any child container holding this instance, returns that same object.
  private static final class SingletonCImpl extends App_HiltComponents.SingletonC {
    /**
     * Kept so that SwitchingProvider and the helper factories can fetch the application Context at
     * the moment each object is built, not at construction of this container.
     */
    private final ApplicationContextModule applicationContextModule;

    /**
     * Refers to this same object; it is handed explicitly to the nested static SwitchingProvider
     * and to child builders, which have no implicit outer instance.
     */
    private final SingletonCImpl singletonCImpl = this;

    private Provider<PrefManager> prefManagerProvider;

    private Provider<WiFiManager> wiFiManagerProvider;

    private Provider<Logger> loggerProvider;

    private Provider<MParticleApi> mParticleApiProvider;

    private Provider<ShortcutsManager> shortcutsManagerProvider;

    private Provider<PermissionManager> permissionManagerProvider;

    /**
     * Built with no constructor arguments (case 6), so its first use never triggers construction
     * of other singletons.
     */
    private Provider<UIRepository> uIRepositoryProvider;

    private Provider<WiFiConfigurationUtils> wiFiConfigurationUtilsProvider;

    private Provider<DatabaseManager> databaseManagerProvider;

    /**
     * One ProScenesProvider reaches LightCorrectionFilter, PredefinedLSPScenesFactory,
     * ControlModelListManager and several view-model use cases, so all of them hold the same
     * instance.
     */
    private Provider<ProScenesProvider> proScenesProvider;

    private Provider<PredefinedLSScenesFactory> predefinedLSScenesFactoryProvider;

    private Provider<PredefinedLSPScenesFactory> predefinedLSPScenesFactoryProvider;

    /**
     * The most widely shared singleton here: managers, use cases, view models and EmptyActivity
     * all receive this one AccessoryManager.
     */
    private Provider<AccessoryManager> accessoryManagerProvider;

    private Provider<ProSceneNavigation> proSceneNavigationProvider;

    private Provider<SceneNavigation> sceneNavigationProvider;

    private Provider<Navigation> navigationProvider;

    private Provider<LocationManager> locationManagerProvider;

    private Provider<LocationAvailabilityManager> locationAvailabilityManagerProvider;

    /**
     * Every use case that takes a ConnectionObserver receives this same cached instance.
     */
    private Provider<ConnectionObserver> connectionObserverProvider;

    private Provider<RateAppManager> rateAppManagerProvider;

    private Provider<ControlModelListManager> controlModelListManagerProvider;

    /**
     * Backs provideIOScopeProvider: the CoroutineScope is created from whatever context this
     * provider returns, so both are fixed after first use.
     */
    private Provider<CoroutineContext> provideDispatcherProvider;

    private Provider<CoroutineScope> provideIOScopeProvider;

    private Provider<LightingSwitcherController> lightingSwitcherControllerProvider;

    private Provider<DiscoveryManager> discoveryManagerProvider;

    private Provider<ArtificialIntelligenceSceneConnector> artificialIntelligenceSceneConnectorProvider;

    /**
     * The module is stored before initialize() runs. initialize() only creates providers and
     * constructs nothing, so no object can be requested before the Context source is in place.
     */
    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);

    }

    /**
     * Unscoped: each call creates a new LightCorrectionFilter around the shared ProScenesProvider.
     * Its only caller is case 7, whose result is cached, so one SingletonCImpl ends up holding a
     * single filter inside its AccessoryManager.
     */
    private LightCorrectionFilter lightCorrectionFilter() {
      return new LightCorrectionFilter(proScenesProvider.get());
    }

    /**
     * Unscoped: a new DeviceBatteryManager wrapping the shared AccessoryManager on every call. The
     * application-level caller, case 20, runs once, so ControlModelListManager keeps exactly one.
     */
    private DeviceBatteryManager deviceBatteryManager() {
      return new DeviceBatteryManager(accessoryManagerProvider.get());
    }

    /**
     * Unscoped: a new FirmwareManager from the application Context per call; ViewModelCImpl has
     * its own method with the same body for use cases.
     */
    private FirmwareManager firmwareManager() {
      return new FirmwareManager(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Only wraps each id-keyed SwitchingProvider in DoubleCheck. The assignment order differs from
     * the id numbers, and that does no harm because SwitchingProvider reads the other provider
     * fields only inside get(). get() cannot run until the constructor has returned with every
     * field set; a get() call added here could reach a field that is still null.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // Id 2 selects the PrefManager case. The id given must match the case that builds the
      // field's declared type: the (T) cast in get() is unchecked, so a wrong id shows up only as
      // a ClassCastException where the object is first used.
      this.prefManagerProvider = DoubleCheck.provider(new SwitchingProvider<PrefManager>(singletonCImpl, 2));
      this.loggerProvider = DoubleCheck.provider(new SwitchingProvider<Logger>(singletonCImpl, 1));
      this.wiFiManagerProvider = DoubleCheck.provider(new SwitchingProvider<WiFiManager>(singletonCImpl, 0));
      this.mParticleApiProvider = DoubleCheck.provider(new SwitchingProvider<MParticleApi>(singletonCImpl, 3));
      this.shortcutsManagerProvider = DoubleCheck.provider(new SwitchingProvider<ShortcutsManager>(singletonCImpl, 4));
      this.permissionManagerProvider = DoubleCheck.provider(new SwitchingProvider<PermissionManager>(singletonCImpl, 5));
      this.uIRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<UIRepository>(singletonCImpl, 6));
      this.wiFiConfigurationUtilsProvider = DoubleCheck.provider(new SwitchingProvider<WiFiConfigurationUtils>(singletonCImpl, 8));
      this.databaseManagerProvider = DoubleCheck.provider(new SwitchingProvider<DatabaseManager>(singletonCImpl, 9));
      this.proScenesProvider = DoubleCheck.provider(new SwitchingProvider<ProScenesProvider>(singletonCImpl, 10));
      this.predefinedLSScenesFactoryProvider = DoubleCheck.provider(new SwitchingProvider<PredefinedLSScenesFactory>(singletonCImpl, 11));
      this.predefinedLSPScenesFactoryProvider = DoubleCheck.provider(new SwitchingProvider<PredefinedLSPScenesFactory>(singletonCImpl, 12));
      // Assigned after ids 8 to 12, which is harmless for the reason given on initialize. The id
      // must stay 7 to reach the AccessoryManager case.
      this.accessoryManagerProvider = DoubleCheck.provider(new SwitchingProvider<AccessoryManager>(singletonCImpl, 7));
      this.proSceneNavigationProvider = DoubleCheck.provider(new SwitchingProvider<ProSceneNavigation>(singletonCImpl, 13));
      this.sceneNavigationProvider = DoubleCheck.provider(new SwitchingProvider<SceneNavigation>(singletonCImpl, 14));
      this.navigationProvider = DoubleCheck.provider(new SwitchingProvider<Navigation>(singletonCImpl, 15));
      this.locationManagerProvider = DoubleCheck.provider(new SwitchingProvider<LocationManager>(singletonCImpl, 17));
      this.locationAvailabilityManagerProvider = DoubleCheck.provider(new SwitchingProvider<LocationAvailabilityManager>(singletonCImpl, 16));
      this.connectionObserverProvider = DoubleCheck.provider(new SwitchingProvider<ConnectionObserver>(singletonCImpl, 18));
      this.rateAppManagerProvider = DoubleCheck.provider(new SwitchingProvider<RateAppManager>(singletonCImpl, 21));
      this.controlModelListManagerProvider = DoubleCheck.provider(new SwitchingProvider<ControlModelListManager>(singletonCImpl, 20));
      // Dispatcher (23) and scope (22) are separate cached singletons, so every user of
      // provideIOScopeProvider shares one CoroutineScope built on one dispatcher.
      this.provideDispatcherProvider = DoubleCheck.provider(new SwitchingProvider<CoroutineContext>(singletonCImpl, 23));
      this.provideIOScopeProvider = DoubleCheck.provider(new SwitchingProvider<CoroutineScope>(singletonCImpl, 22));
      this.lightingSwitcherControllerProvider = DoubleCheck.provider(new SwitchingProvider<LightingSwitcherController>(singletonCImpl, 19));
      this.discoveryManagerProvider = DoubleCheck.provider(new SwitchingProvider<DiscoveryManager>(singletonCImpl, 24));
      this.artificialIntelligenceSceneConnectorProvider = DoubleCheck.provider(new SwitchingProvider<ArtificialIntelligenceSceneConnector>(singletonCImpl, 25));
    }

    /**
     * Called with the App instance; it fills the App's injected fields through injectApp2.
     */
    @Override
    public void injectApp(App app) {
      injectApp2(app);
    }

    /**
     * Called with each LocaleChangedReceiver to be filled; every receiver gets the same
     * ShortcutsManager because that provider is cached.
     */
    @Override
    public void injectLocaleChangedReceiver(LocaleChangedReceiver localeChangedReceiver) {
      injectLocaleChangedReceiver2(localeChangedReceiver);
    }

    /**
     * Returns an empty immutable set on every call; this container contributes no element for that
     * flag.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return Collections.<Boolean>emptySet();
    }

    /**
     * Each call returns a new builder bound to this container; a SavedStateHandleHolder must still
     * be set before its build().
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    /**
     * New builder per call; a Service must be set before its build().
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Trace of the first call: wiFiManagerProvider.get() runs case 0, which asks loggerProvider
     * for case 1, which asks prefManagerProvider for case 2. The objects are built in the order
     * PrefManager, Logger, WiFiManager. The next line then receives the Logger already inside the
     * WiFiManager. MParticleApi is built on its own from the Context.
     */
    private App injectApp2(App instance) {
      App_MembersInjector.injectWifiManager(instance, wiFiManagerProvider.get());
      App_MembersInjector.injectLogger(instance, loggerProvider.get());
      App_MembersInjector.injectMParticleApi(instance, mParticleApiProvider.get());
      return instance;
    }

    /**
     * The receiver is returned after injection so the call can be used in expressions; its only
     * field set here is the shared ShortcutsManager.
     */
    private LocaleChangedReceiver injectLocaleChangedReceiver2(
        LocaleChangedReceiver instance) {
      LocaleChangedReceiver_MembersInjector.injectShortcutsManager(instance, shortcutsManagerProvider.get());
      return instance;
    }

    /**
     * One class serves all 26 application-level bindings: the id fixed in initialize selects a
     * case in get(), which constructs the object and pulls its dependencies from the container's
     * other providers. It caches nothing itself; the DoubleCheck wrapper around each instance does
     * the caching.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      /**
       * Fixed at construction. Ids 0 to 25 have cases; any other value makes get() throw an
       * AssertionError.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Dependencies come through the container's providers rather than direct construction.
        // Each singleton used here is therefore the cached instance, and the first request for one
        // builds it recursively inside this call.
        switch (id) {
          case 0: // com.valtenia.android.controlcenter.core.WiFiManager 
          // Needs Logger, which needs PrefManager, so a first WiFiManager request builds all
          // three.
          return (T) new WiFiManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.loggerProvider.get());

          case 1: // com.valtenia.android.controlcenter.utils.Logger 
          // PrefManager is built first if this is its first use; DatabaseManager, RateAppManager
          // and AccessoryManager share that same PrefManager.
          return (T) new Logger(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.prefManagerProvider.get());

          case 2: // com.valtenia.android.controlcenter.core.PrefManager 
          return (T) new PrefManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 3: // com.valtenia.android.controlcenter.shared.mparticle.MParticleApi 
          return (T) new MParticleApi(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 4: // com.valtenia.android.controlcenter.core.ShortcutsManager 
          return (T) new ShortcutsManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 5: // com.valtenia.android.controlcenter.permission.PermissionManager 
          return (T) new PermissionManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 6: // com.valtenia.android.controlcenter.repository.UIRepository 
          // No dependencies, so this case can run in any order relative to the others.
          return (T) new UIRepository();

          case 7: // com.valtenia.android.controlcenter.core.AccessoryManager 
          // The largest constructor in the graph. SceneNamingHelper is created with new, and
          // LightCorrectionFilter comes from the unscoped helper; both are built only once per
          // SingletonCImpl because DoubleCheck lets this case run once. ProScenesProvider reaches
          // AccessoryManager by two paths, the filter and PredefinedLSPScenesFactory, and both get
          // the same cached instance.
          return (T) new AccessoryManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.prefManagerProvider.get(), singletonCImpl.loggerProvider.get(), singletonCImpl.wiFiConfigurationUtilsProvider.get(), singletonCImpl.databaseManagerProvider.get(), new SceneNamingHelper(), singletonCImpl.lightCorrectionFilter(), singletonCImpl.predefinedLSScenesFactoryProvider.get(), singletonCImpl.predefinedLSPScenesFactoryProvider.get());

          case 8: // com.valtenia.android.controlcenter.utils.WiFiConfigurationUtils 
          return (T) new WiFiConfigurationUtils(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 9: // com.valtenia.android.controlcenter.core.database.DatabaseManager 
          return (T) new DatabaseManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.prefManagerProvider.get());

          case 10: // com.valtenia.android.controlcenter.feature.proscenes.scenes.ProScenesProvider 
          return (T) new ProScenesProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 11: // com.valtenia.android.controlcenter.models.scene.devices.PredefinedLSScenesFactory 
          return (T) new PredefinedLSScenesFactory();

          case 12: // com.valtenia.android.controlcenter.models.scene.devices.PredefinedLSPScenesFactory 
          // Takes the shared ProScenesProvider, so this factory and LightCorrectionFilter read
          // scenes from one provider object.
          return (T) new PredefinedLSPScenesFactory(singletonCImpl.proScenesProvider.get());

          case 13: // com.valtenia.android.controlcenter.ui.proscenes.navigation.ProSceneNavigation 
          return (T) new ProSceneNavigation();

          case 14: // com.valtenia.android.controlcenter.ui.scenes.navigation.SceneNavigation 
          return (T) new SceneNavigation();

          case 15: // com.valtenia.android.controlcenter.navigation.Navigation 
          return (T) new Navigation();

          case 16: // com.valtenia.android.controlcenter.permission.LocationAvailabilityManager 
          // PermissionManager and LocationManager are fetched through their providers, so either
          // is built here if this is its first use.
          return (T) new LocationAvailabilityManager(singletonCImpl.permissionManagerProvider.get(), singletonCImpl.locationManagerProvider.get());

          case 17: // com.valtenia.android.controlcenter.location.LocationManager 
          return (T) new LocationManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 18: // com.valtenia.android.controlcenter.observers.ConnectionObserver 
          return (T) new ConnectionObserver();

          case 19: // com.valtenia.android.controlcenter.core.lighting.LightingSwitcherController 
          // First-use trace. ControlModelListManager (20) is built first; it builds
          // AccessoryManager (7) and its dependencies, a new DeviceBatteryManager and
          // FirmwareManager, RateAppManager (21) and the rest. The cached AccessoryManager comes
          // next. Last, the CoroutineScope (22) is built, which first builds the dispatcher (23).
          return (T) new LightingSwitcherController(singletonCImpl.controlModelListManagerProvider.get(), singletonCImpl.accessoryManagerProvider.get(), singletonCImpl.provideIOScopeProvider.get());

          case 20: // com.valtenia.android.controlcenter.ui.controlcenter.ControlModelListManager 
          // Arguments are evaluated left to right, so AccessoryManager, and PrefManager through
          // it, exist before RateAppManager asks for PrefManager. DeviceBatteryManager and
          // FirmwareManager are new unscoped objects, but this case runs only once.
          return (T) new ControlModelListManager(singletonCImpl.accessoryManagerProvider.get(), singletonCImpl.deviceBatteryManager(), singletonCImpl.prefManagerProvider.get(), singletonCImpl.firmwareManager(), singletonCImpl.loggerProvider.get(), singletonCImpl.rateAppManagerProvider.get(), singletonCImpl.mParticleApiProvider.get(), singletonCImpl.proScenesProvider.get());

          case 21: // com.valtenia.android.controlcenter.ui.controlcenter.RateAppManager 
          return (T) new RateAppManager(singletonCImpl.prefManagerProvider.get());

          case 22: // kotlinx.coroutines.CoroutineScope 
          // Built from the cached dispatcher of case 23; since both results are cached, the scope
          // always wraps that same dispatcher.
          return (T) AppModule_Companion_ProvideIOScopeFactory.provideIOScope(singletonCImpl.provideDispatcherProvider.get());

          case 23: // kotlin.coroutines.CoroutineContext 
          return (T) AppModule_Companion_ProvideDispatcherFactory.provideDispatcher();

          case 24: // com.valtenia.android.controlcenter.core.discovery.DiscoveryManager 
          return (T) new DiscoveryManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.accessoryManagerProvider.get());

          case 25: // com.valtenia.android.controlcenter.ui.proscenes.ai.ArtificialIntelligenceSceneConnector 
          return (T) new ArtificialIntelligenceSceneConnector();

          // Reached only when an id outside 0 to 25 was passed to the constructor; initialize
          // passes none.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Collects the required SavedStateHandleHolder: the setter rejects null, and build() fails if
  // the setter was never called.
  private static final class ActivityRetainedCBuilder implements App_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public App_HiltComponents.ActivityRetainedC build() {
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      // Every build() creates a separate retained container sharing the one SingletonCImpl it was
      // created from.
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  // Sits between the application and activity containers. It holds a cached lifecycle provider and
  // passes itself to every activity and view-model builder it hands out.
  private static final class ActivityRetainedCImpl extends App_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    /**
     * The holder parameter is handed only to initialize(); this class keeps no field for it.
     */
    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      initialize(savedStateHandleHolderParam);

    }

    /**
     * Wraps id 0 in DoubleCheck, so getActivityRetainedLifecycle returns one lifecycle object per
     * retained container.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    /**
     * New builder per call; activity containers built from it share this retained container and
     * its lifecycle.
     */
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * The first call creates the lifecycle through the library factory; later calls return the
     * cached object.
     */
    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Same id-switch pattern as the application-level provider, with one binding at id 0.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  // A Service is required: the setter rejects null, and build() fails if it was never called.
  private static final class ServiceCBuilder implements App_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public App_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  // Holds only the application container; no injection or accessor methods are declared on it.
  private static final class ServiceCImpl extends App_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }
  }

  // Carries the full parent chain of a fragment container, so a container built from it can reach
  // fragment, activity and application objects; a non-null View is required before build().
  private static final class ViewWithFragmentCBuilder implements App_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public App_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  // Stores its four parent containers and declares no injection methods of its own.
  private static final class ViewWithFragmentCImpl extends App_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  // Handed out by an activity container. It requires the Fragment, which becomes the fragment
  // container's seed and is what TurnOnLocationHelper is built with.
  private static final class FragmentCBuilder implements App_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public App_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      // Each build() makes a new fragment container, so the DoubleCheck providers inside cache per
      // container, not across the app.
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  // Fragment-level container. Its own cached providers build dialog helpers on the Activity held
  // by the parent activity container, while navigation, repositories and managers come from
  // SingletonCImpl.
  private static final class FragmentCImpl extends App_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Read only by case 3 of the nested SwitchingProvider, to build TurnOnLocationHelper.
     */
    private final Fragment fragment;

    private final FragmentCImpl fragmentCImpl = this;

    /**
     * This field and the four below are cached per fragment container, so repeated injections
     * through one container reuse the same helper object.
     */
    private Provider<AccessorySettingsProgressDialog> accessorySettingsProgressDialogProvider;

    private Provider<ColorSettingsDialogFactory> colorSettingsDialogFactoryProvider;

    private Provider<ControlCenterDialogFactory> controlCenterDialogFactoryProvider;

    private Provider<TurnOnLocationHelper> turnOnLocationHelperProvider;

    private Provider<EditSceneDialogFactory> editSceneDialogFactoryProvider;

    /**
     * The parent references and the fragment are all assigned before initialize(), although
     * initialize only creates providers and reads none of them.
     */
    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragment = fragmentParam;

      initialize(fragmentParam);

    }

    /**
     * Creates five cached providers, ids 0 to 4, one per fragment-scoped helper; the ids must
     * match the cases in the nested SwitchingProvider.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Fragment fragmentParam) {
      this.accessorySettingsProgressDialogProvider = DoubleCheck.provider(new SwitchingProvider<AccessorySettingsProgressDialog>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 0));
      this.colorSettingsDialogFactoryProvider = DoubleCheck.provider(new SwitchingProvider<ColorSettingsDialogFactory>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 1));
      this.controlCenterDialogFactoryProvider = DoubleCheck.provider(new SwitchingProvider<ControlCenterDialogFactory>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 2));
      this.turnOnLocationHelperProvider = DoubleCheck.provider(new SwitchingProvider<TurnOnLocationHelper>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 3));
      this.editSceneDialogFactoryProvider = DoubleCheck.provider(new SwitchingProvider<EditSceneDialogFactory>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 4));
    }

    @Override
    public void injectAccessorySettingsFragment(AccessorySettingsFragment accessorySettingsFragment) {
      injectAccessorySettingsFragment2(accessorySettingsFragment);
    }

    @Override
    public void injectLightColorSettingsDialogFragment(
        LightColorSettingsDialogFragment lightColorSettingsDialogFragment) {
      injectLightColorSettingsDialogFragment2(lightColorSettingsDialogFragment);
    }

    @Override
    public void injectProSceneColorListSettingsDialogFragment(
        ProSceneColorListSettingsDialogFragment proSceneColorListSettingsDialogFragment) {
      injectProSceneColorListSettingsDialogFragment2(proSceneColorListSettingsDialogFragment);
    }

    @Override
    public void injectProSceneSingleColorSettingsDialogFragment(
        ProSceneSingleColorSettingsDialogFragment proSceneSingleColorSettingsDialogFragment) {
      injectProSceneSingleColorSettingsDialogFragment2(proSceneSingleColorSettingsDialogFragment);
    }

    @Override
    public void injectSceneColorSettingsDialogFragment(
        SceneColorSettingsDialogFragment sceneColorSettingsDialogFragment) {
      injectSceneColorSettingsDialogFragment2(sceneColorSettingsDialogFragment);
    }

    @Override
    public void injectControlCenterFragment(ControlCenterFragment controlCenterFragment) {
      injectControlCenterFragment2(controlCenterFragment);
    }

    @Override
    public void injectNewAccessoryPickerDialogFragment(
        NewAccessoryPickerDialogFragment newAccessoryPickerDialogFragment) {
      injectNewAccessoryPickerDialogFragment2(newAccessoryPickerDialogFragment);
    }

    @Override
    public void injectEditProSceneFragment(EditProSceneFragment editProSceneFragment) {
      injectEditProSceneFragment2(editProSceneFragment);
    }

    @Override
    public void injectProSceneListFragment(ProSceneListFragment proSceneListFragment) {
      injectProSceneListFragment2(proSceneListFragment);
    }

    @Override
    public void injectEditSceneFragment(EditSceneFragment editSceneFragment) {
      injectEditSceneFragment2(editSceneFragment);
    }

    @Override
    public void injectSceneListFragment(SceneListFragment sceneListFragment) {
      injectSceneListFragment2(sceneListFragment);
    }

    @Override
    public void injectSettingsFragment(SettingsFragment settingsFragment) {
      injectSettingsFragment2(settingsFragment);
    }

    /**
     * The body is empty: this container sets no fields on this fragment. The battery,
     * control-behavior and Wi-Fi configuration methods below are empty in the same way.
     */
    @Override
    public void injectAiGenerationFragment(AiGenerationFragment aiGenerationFragment) {
    }

    @Override
    public void injectBatterySettingsFragment(BatterySettingsFragment batterySettingsFragment) {
    }

    @Override
    public void injectControlBehaviorFragment(ControlBehaviorFragment controlBehaviorFragment) {
    }

    @Override
    public void injectWiFiConfigurationDialogFragment(
        WiFiConfigurationDialogFragment wiFiConfigurationDialogFragment) {
    }

    /**
     * Delegates to the activity container, so a fragment and its activity get a factory with the
     * same view-model keys and a builder tied to the same retained container.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * New builder per call, carrying this fragment container as the parent of the view container
     * it builds.
     */
    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    /**
     * The progress dialog comes from this container's cached provider and is built on the
     * activity; Navigation is the application singleton.
     */
    private AccessorySettingsFragment injectAccessorySettingsFragment2(
        AccessorySettingsFragment instance) {
      AccessorySettingsFragment_MembersInjector.injectDialogFactory(instance, accessorySettingsProgressDialogProvider.get());
      AccessorySettingsFragment_MembersInjector.injectNavigation(instance, singletonCImpl.navigationProvider.get());
      return instance;
    }

    /**
     * All four color-settings fragments are filled through
     * ColorSettingsDialogFragment_MembersInjector, so they have the same two injected fields.
     * Within one fragment container they receive the same ColorSettingsDialogFactory and the
     * application-wide UIRepository.
     */
    private LightColorSettingsDialogFragment injectLightColorSettingsDialogFragment2(
        LightColorSettingsDialogFragment instance) {
      ColorSettingsDialogFragment_MembersInjector.injectDialogFactory(instance, colorSettingsDialogFactoryProvider.get());
      ColorSettingsDialogFragment_MembersInjector.injectUiRepository(instance, singletonCImpl.uIRepositoryProvider.get());
      return instance;
    }

    private ProSceneColorListSettingsDialogFragment injectProSceneColorListSettingsDialogFragment2(
        ProSceneColorListSettingsDialogFragment instance) {
      ColorSettingsDialogFragment_MembersInjector.injectDialogFactory(instance, colorSettingsDialogFactoryProvider.get());
      ColorSettingsDialogFragment_MembersInjector.injectUiRepository(instance, singletonCImpl.uIRepositoryProvider.get());
      return instance;
    }

    private ProSceneSingleColorSettingsDialogFragment injectProSceneSingleColorSettingsDialogFragment2(
        ProSceneSingleColorSettingsDialogFragment instance) {
      ColorSettingsDialogFragment_MembersInjector.injectDialogFactory(instance, colorSettingsDialogFactoryProvider.get());
      ColorSettingsDialogFragment_MembersInjector.injectUiRepository(instance, singletonCImpl.uIRepositoryProvider.get());
      return instance;
    }

    private SceneColorSettingsDialogFragment injectSceneColorSettingsDialogFragment2(
        SceneColorSettingsDialogFragment instance) {
      ColorSettingsDialogFragment_MembersInjector.injectDialogFactory(instance, colorSettingsDialogFactoryProvider.get());
      ColorSettingsDialogFragment_MembersInjector.injectUiRepository(instance, singletonCImpl.uIRepositoryProvider.get());
      return instance;
    }

    /**
     * The only user of TurnOnLocationHelper in this class. That provider caches per container and
     * is built from this container's fragment, so the helper holds the fragment the container was
     * created for.
     */
    private ControlCenterFragment injectControlCenterFragment2(ControlCenterFragment instance) {
      ControlCenterFragment_MembersInjector.injectDialogFactory(instance, controlCenterDialogFactoryProvider.get());
      ControlCenterFragment_MembersInjector.injectTurnOnLocationHelper(instance, turnOnLocationHelperProvider.get());
      ControlCenterFragment_MembersInjector.injectNavigation(instance, singletonCImpl.navigationProvider.get());
      ControlCenterFragment_MembersInjector.injectLocationAvailabilityManager(instance, singletonCImpl.locationAvailabilityManagerProvider.get());
      ControlCenterFragment_MembersInjector.injectUiRepository(instance, singletonCImpl.uIRepositoryProvider.get());
      return instance;
    }

    /**
     * Receives the shared WiFiManager; a first call also builds PrefManager and Logger if they do
     * not exist yet.
     */
    private NewAccessoryPickerDialogFragment injectNewAccessoryPickerDialogFragment2(
        NewAccessoryPickerDialogFragment instance) {
      NewAccessoryPickerDialogFragment_MembersInjector.injectWifiManager(instance, singletonCImpl.wiFiManagerProvider.get());
      return instance;
    }

    /**
     * Uses ProSceneNavigation rather than SceneNavigation, and the cached EditSceneDialogFactory
     * that EditSceneFragment also receives from the same container.
     */
    private EditProSceneFragment injectEditProSceneFragment2(EditProSceneFragment instance) {
      EditProSceneFragment_MembersInjector.injectSceneNavigation(instance, singletonCImpl.proSceneNavigationProvider.get());
      EditProSceneFragment_MembersInjector.injectDialogFactory(instance, editSceneDialogFactoryProvider.get());
      return instance;
    }

    /**
     * ProSceneActivity is given the same ProSceneNavigation singleton, so the activity and its
     * list and edit fragments share one navigation object.
     */
    private ProSceneListFragment injectProSceneListFragment2(ProSceneListFragment instance) {
      ProSceneListFragment_MembersInjector.injectProSceneNavigation(instance, singletonCImpl.proSceneNavigationProvider.get());
      return instance;
    }

    private EditSceneFragment injectEditSceneFragment2(EditSceneFragment instance) {
      EditSceneFragment_MembersInjector.injectSceneNavigation(instance, singletonCImpl.sceneNavigationProvider.get());
      EditSceneFragment_MembersInjector.injectDialogFactory(instance, editSceneDialogFactoryProvider.get());
      return instance;
    }

    /**
     * Shares the SceneNavigation singleton with SceneActivity and EditSceneFragment.
     */
    private SceneListFragment injectSceneListFragment2(SceneListFragment instance) {
      SceneListFragment_MembersInjector.injectSceneNavigation(instance, singletonCImpl.sceneNavigationProvider.get());
      return instance;
    }

    /**
     * Receives the same PrefManager that the application-level managers were built with.
     */
    private SettingsFragment injectSettingsFragment2(SettingsFragment instance) {
      SettingsFragment_MembersInjector.injectPrefManager(instance, singletonCImpl.prefManagerProvider.get());
      return instance;
    }

    /**
     * Cases 0, 1, 2 and 4 build on the Activity from the activity container; case 3 builds on the
     * Fragment of this container.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ActivityCImpl activityCImpl;

      private final FragmentCImpl fragmentCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
          FragmentCImpl fragmentCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activityCImpl = activityCImpl;
        this.fragmentCImpl = fragmentCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.valtenia.android.controlcenter.ui.accessorysettings.ref.AccessorySettingsProgressDialog 
          // activityCImpl.activity is the Activity given to ActivityCBuilder, so the dialog is
          // bound to the hosting activity rather than to the application Context.
          return (T) new AccessorySettingsProgressDialog(activityCImpl.activity);

          case 1: // com.valtenia.android.controlcenter.ui.colorsettings.common.ColorSettingsDialogFactory 
          return (T) new ColorSettingsDialogFactory(activityCImpl.activity);

          case 2: // com.valtenia.android.controlcenter.ui.controlcenter.ControlCenterDialogFactory 
          return (T) new ControlCenterDialogFactory(activityCImpl.activity);

          case 3: // com.valtenia.android.controlcenter.utils.TurnOnLocationHelper 
          // Built on the fragment, not the activity, which makes it the one fragment-bound object
          // in this container.
          return (T) new TurnOnLocationHelper(fragmentCImpl.fragment);

          case 4: // com.valtenia.android.controlcenter.ui.scenes.edit.common.EditSceneDialogFactory 
          return (T) new EditSceneDialogFactory(activityCImpl.activity);

          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Handed out by an activity container for views without a fragment; a non-null View must be set
  // before build().
  private static final class ViewCBuilder implements App_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public App_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  // Stores its three parent containers and declares no injection methods.
  private static final class ViewCImpl extends App_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  // Requires the Activity, which fragment-level helpers later receive through the activity
  // container; the setter rejects null and build() checks it was called.
  private static final class ActivityCBuilder implements App_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public App_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  // Activity-level container. Its injection methods fill activity fields from application
  // singletons, and it hands out fragment, view and view-model builders that carry its parent
  // chain.
  private static final class ActivityCImpl extends App_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Read by the fragment container's providers to build dialogs and dialog factories on this
     * activity.
     */
    private final Activity activity;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activity = activityParam;


    }

    /**
     * Sets the two BaseActivity fields on an activity injected as a plain BaseActivity.
     */
    @Override
    public void injectBaseActivity(BaseActivity baseActivity) {
      injectBaseActivity2(baseActivity);
    }

    @Override
    public void injectAccessorySettingsActivity(AccessorySettingsActivity accessorySettingsActivity) {
      injectAccessorySettingsActivity2(accessorySettingsActivity);
    }

    @Override
    public void injectControlCenterActivity(ControlCenterActivity controlCenterActivity) {
      injectControlCenterActivity2(controlCenterActivity);
    }

    @Override
    public void injectEmptyActivity(EmptyActivity emptyActivity) {
      injectEmptyActivity2(emptyActivity);
    }

    @Override
    public void injectProSceneActivity(ProSceneActivity proSceneActivity) {
      injectProSceneActivity2(proSceneActivity);
    }

    @Override
    public void injectSceneActivity(SceneActivity sceneActivity) {
      injectSceneActivity2(sceneActivity);
    }

    @Override
    public void injectSettingsActivity(SettingsActivity settingsActivity) {
      injectSettingsActivity2(settingsActivity);
    }

    /**
     * Builds a new factory on every call from the current key set and a new, empty
     * ViewModelCBuilder, whose build() fails until both a SavedStateHandle and a
     * ViewModelLifecycle are set.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * Returns a new set of sixteen keys per call, the same count and alphabetical order as the
     * entries in ViewModelCImpl.getHiltViewModelMap; 16 is also the initial size given to the set
     * builder.
     */
    @Override
    public Set<String> getViewModelKeys() {
      return SetBuilder.<String>newSetBuilder(16).add(AccessorySettingsVM_HiltModules_KeyModule_ProvideFactory.provide()).add(AiGenerationVM_HiltModules_KeyModule_ProvideFactory.provide()).add(BatterySettingsVM_HiltModules_KeyModule_ProvideFactory.provide()).add(ControlBehaviorVM_HiltModules_KeyModule_ProvideFactory.provide()).add(ControlCenterVM_HiltModules_KeyModule_ProvideFactory.provide()).add(EditProSceneVM_HiltModules_KeyModule_ProvideFactory.provide()).add(EditSceneVM_HiltModules_KeyModule_ProvideFactory.provide()).add(LightColorSettingsVM_HiltModules_KeyModule_ProvideFactory.provide()).add(NewAccessoryPickerVM_HiltModules_KeyModule_ProvideFactory.provide()).add(ProSceneColorListSettingsVM_HiltModules_KeyModule_ProvideFactory.provide()).add(ProSceneListVM_HiltModules_KeyModule_ProvideFactory.provide()).add(ProSceneSingleColorSettingsVM_HiltModules_KeyModule_ProvideFactory.provide()).add(SceneColorSettingsVM_HiltModules_KeyModule_ProvideFactory.provide()).add(SceneListVM_HiltModules_KeyModule_ProvideFactory.provide()).add(SettingsVM_HiltModules_KeyModule_ProvideFactory.provide()).add(WiFiConfigurationVM_HiltModules_KeyModule_ProvideFactory.provide()).build();
    }

    /**
     * New empty builder per call, sharing this activity's retained container.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * New builder per call; each fragment container it builds gets this activity container as its
     * parent.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * New builder per call, carrying the application, retained and activity containers.
     */
    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Sets the two BaseActivity fields. AccessorySettingsActivity, ControlCenterActivity and
     * SettingsActivity repeat these two calls before setting MParticleApi through their own
     * injectors.
     */
    private BaseActivity injectBaseActivity2(BaseActivity instance) {
      BaseActivity_MembersInjector.injectPermissionManager(instance, singletonCImpl.permissionManagerProvider.get());
      BaseActivity_MembersInjector.injectUiRepository(instance, singletonCImpl.uIRepositoryProvider.get());
      return instance;
    }

    /**
     * Both BaseActivity fields first, then MParticleApi, all taken from application singletons.
     */
    private AccessorySettingsActivity injectAccessorySettingsActivity2(
        AccessorySettingsActivity instance) {
      BaseActivity_MembersInjector.injectPermissionManager(instance, singletonCImpl.permissionManagerProvider.get());
      BaseActivity_MembersInjector.injectUiRepository(instance, singletonCImpl.uIRepositoryProvider.get());
      AccessorySettingsActivity_MembersInjector.injectMParticleApi(instance, singletonCImpl.mParticleApiProvider.get());
      return instance;
    }

    private ControlCenterActivity injectControlCenterActivity2(
        ControlCenterActivity instance) {
      BaseActivity_MembersInjector.injectPermissionManager(instance, singletonCImpl.permissionManagerProvider.get());
      BaseActivity_MembersInjector.injectUiRepository(instance, singletonCImpl.uIRepositoryProvider.get());
      ControlCenterActivity_MembersInjector.injectMParticleApi(instance, singletonCImpl.mParticleApiProvider.get());
      return instance;
    }

    /**
     * Receives only AccessoryManager and none of the BaseActivity fields; a first call can trigger
     * construction of AccessoryManager and all its dependencies.
     */
    private EmptyActivity injectEmptyActivity2(EmptyActivity instance) {
      EmptyActivity_MembersInjector.injectAccessoryManager(instance, singletonCImpl.accessoryManagerProvider.get());
      return instance;
    }

    /**
     * Receives UIRepository through its own injector rather than BaseActivity_MembersInjector, and
     * no PermissionManager.
     */
    private ProSceneActivity injectProSceneActivity2(ProSceneActivity instance) {
      ProSceneActivity_MembersInjector.injectProSceneNavigation(instance, singletonCImpl.proSceneNavigationProvider.get());
      ProSceneActivity_MembersInjector.injectUiRepository(instance, singletonCImpl.uIRepositoryProvider.get());
      return instance;
    }

    /**
     * Like ProSceneActivity, but with the SceneNavigation singleton.
     */
    private SceneActivity injectSceneActivity2(SceneActivity instance) {
      SceneActivity_MembersInjector.injectSceneNavigation(instance, singletonCImpl.sceneNavigationProvider.get());
      SceneActivity_MembersInjector.injectUiRepository(instance, singletonCImpl.uIRepositoryProvider.get());
      return instance;
    }

    private SettingsActivity injectSettingsActivity2(SettingsActivity instance) {
      BaseActivity_MembersInjector.injectPermissionManager(instance, singletonCImpl.permissionManagerProvider.get());
      BaseActivity_MembersInjector.injectUiRepository(instance, singletonCImpl.uIRepositoryProvider.get());
      SettingsActivity_MembersInjector.injectMParticleApi(instance, singletonCImpl.mParticleApiProvider.get());
      return instance;
    }
  }

  // Needs both a SavedStateHandle and a ViewModelLifecycle: each setter rejects null, and build()
  // checks both before creating the container.
  private static final class ViewModelCBuilder implements App_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public App_HiltComponents.ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      // Both the handle and the lifecycle go to the constructor; only the handle is kept in a
      // field for the view-model cases to pass on.
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  // View-model container, one per build(), holding the SavedStateHandle that most view models
  // receive. Its providers are plain SwitchingProviders without DoubleCheck, and its helper
  // methods build new use cases on every call; the managers inside those use cases still come from
  // SingletonCImpl.
  private static final class ViewModelCImpl extends App_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Passed to every view model built here except NewAccessoryPickerVM and SettingsVM.
     */
    private final SavedStateHandle savedStateHandle;

    private final ViewModelCImpl viewModelCImpl = this;

    private Provider<AccessorySettingsVM> accessorySettingsVMProvider;

    private Provider<AiGenerationVM> aiGenerationVMProvider;

    private Provider<BatterySettingsVM> batterySettingsVMProvider;

    private Provider<ControlBehaviorVM> controlBehaviorVMProvider;

    private Provider<ControlCenterVM> controlCenterVMProvider;

    private Provider<EditProSceneVM> editProSceneVMProvider;

    private Provider<EditSceneVM> editSceneVMProvider;

    private Provider<LightColorSettingsVM> lightColorSettingsVMProvider;

    private Provider<NewAccessoryPickerVM> newAccessoryPickerVMProvider;

    private Provider<ProSceneColorListSettingsVM> proSceneColorListSettingsVMProvider;

    private Provider<ProSceneListVM> proSceneListVMProvider;

    private Provider<ProSceneSingleColorSettingsVM> proSceneSingleColorSettingsVMProvider;

    private Provider<SceneColorSettingsVM> sceneColorSettingsVMProvider;

    private Provider<SceneListVM> sceneListVMProvider;

    private Provider<SettingsVM> settingsVMProvider;

    private Provider<WiFiConfigurationVM> wiFiConfigurationVMProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;

      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * New instance per call. accessorySettingsUseCase reaches it twice, once inside
     * accessorySettingsBuilder and once directly, so that use case and its builder hold two
     * separate FirmwareManager objects.
     */
    private FirmwareManager firmwareManager() {
      return new FirmwareManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    /**
     * New builder per call from the application Context and its own new FirmwareManager.
     */
    private AccessorySettingsBuilder accessorySettingsBuilder() {
      return new AccessorySettingsBuilder(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), firmwareManager());
    }

    /**
     * New per call and distinct from the one inside ControlModelListManager, though both wrap the
     * same AccessoryManager.
     */
    private DeviceBatteryManager deviceBatteryManager() {
      return new DeviceBatteryManager(singletonCImpl.accessoryManagerProvider.get());
    }

    /**
     * Of the eight arguments, the builder, battery manager and firmware manager are new, and the
     * other five are application singletons. Left-to-right evaluation means AccessoryManager is
     * cached before LightingSwitcherController and ControlModelListManager ask for it.
     */
    private AccessorySettingsUseCase accessorySettingsUseCase() {
      return new AccessorySettingsUseCase(accessorySettingsBuilder(), singletonCImpl.accessoryManagerProvider.get(), deviceBatteryManager(), singletonCImpl.connectionObserverProvider.get(), firmwareManager(), singletonCImpl.lightingSwitcherControllerProvider.get(), singletonCImpl.controlModelListManagerProvider.get(), singletonCImpl.discoveryManagerProvider.get());
    }

    /**
     * Wraps the shared ArtificialIntelligenceSceneConnector, the same instance EditProSceneUseCase
     * receives.
     */
    private AiGenerationUseCase aiGenerationUseCase() {
      return new AiGenerationUseCase(singletonCImpl.artificialIntelligenceSceneConnectorProvider.get());
    }

    private ControlBehaviorUseCase controlBehaviorUseCase() {
      return new ControlBehaviorUseCase(singletonCImpl.connectionObserverProvider.get(), singletonCImpl.accessoryManagerProvider.get(), singletonCImpl.lightingSwitcherControllerProvider.get());
    }

    /**
     * Used only by controlCenterHandleQueryHelper, so each ControlCenterUseCase gets its own
     * helper and lighting manager wrapping the shared AccessoryManager.
     */
    private DeviceLightingManager deviceLightingManager() {
      return new DeviceLightingManager(singletonCImpl.accessoryManagerProvider.get());
    }

    private ControlCenterHandleQueryHelper controlCenterHandleQueryHelper() {
      return new ControlCenterHandleQueryHelper(deviceLightingManager());
    }

    /**
     * Ten collaborators. All but the query helper are application singletons, so two
     * ControlCenterVM instances share every collaborator except their own helper chain.
     */
    private ControlCenterUseCase controlCenterUseCase() {
      return new ControlCenterUseCase(controlCenterHandleQueryHelper(), singletonCImpl.controlModelListManagerProvider.get(), singletonCImpl.wiFiManagerProvider.get(), singletonCImpl.discoveryManagerProvider.get(), singletonCImpl.prefManagerProvider.get(), singletonCImpl.shortcutsManagerProvider.get(), singletonCImpl.connectionObserverProvider.get(), singletonCImpl.locationAvailabilityManagerProvider.get(), singletonCImpl.lightingSwitcherControllerProvider.get(), singletonCImpl.rateAppManagerProvider.get());
    }

    /**
     * The only use case here besides ProSceneListUseCase that takes the application Context
     * directly.
     */
    private EditProSceneUseCase editProSceneUseCase() {
      return new EditProSceneUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.accessoryManagerProvider.get(), singletonCImpl.lightingSwitcherControllerProvider.get(), singletonCImpl.controlModelListManagerProvider.get(), singletonCImpl.proScenesProvider.get(), singletonCImpl.artificialIntelligenceSceneConnectorProvider.get());
    }

    private EditSceneUseCase editSceneUseCase() {
      return new EditSceneUseCase(singletonCImpl.accessoryManagerProvider.get(), singletonCImpl.lightingSwitcherControllerProvider.get(), singletonCImpl.controlModelListManagerProvider.get());
    }

    /**
     * New per call and built on the shared PrefManager; four color view models each get their own
     * instance.
     */
    private ColorSettingsUseCase colorSettingsUseCase() {
      return new ColorSettingsUseCase(singletonCImpl.prefManagerProvider.get());
    }

    /**
     * New per call, wrapping the same three managers that EditSceneUseCase takes.
     */
    private EditSceneColorsUseCase editSceneColorsUseCase() {
      return new EditSceneColorsUseCase(singletonCImpl.accessoryManagerProvider.get(), singletonCImpl.lightingSwitcherControllerProvider.get(), singletonCImpl.controlModelListManagerProvider.get());
    }

    private ProSceneListUseCase proSceneListUseCase() {
      return new ProSceneListUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.controlModelListManagerProvider.get(), singletonCImpl.lightingSwitcherControllerProvider.get(), singletonCImpl.accessoryManagerProvider.get(), singletonCImpl.proScenesProvider.get());
    }

    private SceneListUseCase sceneListUseCase() {
      return new SceneListUseCase(singletonCImpl.controlModelListManagerProvider.get(), singletonCImpl.lightingSwitcherControllerProvider.get(), singletonCImpl.accessoryManagerProvider.get());
    }

    /**
     * Field injection after construction: MParticleApi is set only once SettingsVM's constructor
     * has finished, so the constructor cannot read that field.
     */
    private SettingsVM injectSettingsVM(SettingsVM instance) {
      SettingsVM_MembersInjector.injectMParticleApi(instance, singletonCImpl.mParticleApiProvider.get());
      return instance;
    }

    /**
     * Unlike the other containers, these providers are not wrapped in DoubleCheck, so every get()
     * constructs a new view model with new use cases. The handle and lifecycle parameters are not
     * read here; the handle was stored by the constructor.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.accessorySettingsVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.aiGenerationVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.batterySettingsVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.controlBehaviorVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.controlCenterVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.editProSceneVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.editSceneVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.lightColorSettingsVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.newAccessoryPickerVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.proSceneColorListSettingsVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.proSceneListVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.proSceneSingleColorSettingsVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.sceneColorSettingsVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.sceneListVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.settingsVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.wiFiConfigurationVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
    }

    /**
     * Keys are fully qualified class names; the raw Provider cast lets each typed provider be
     * stored as a Provider of ViewModel. A new map is built per call, but the provider objects in
     * it are the fields set in initialize.
     */
    @Override
    public Map<String, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      return MapBuilder.<String, javax.inject.Provider<ViewModel>>newMapBuilder(16).put("com.valtenia.android.controlcenter.ui.accessorysettings.ref.AccessorySettingsVM", ((Provider) accessorySettingsVMProvider)).put("com.valtenia.android.controlcenter.ui.proscenes.ai.AiGenerationVM", ((Provider) aiGenerationVMProvider)).put("com.valtenia.android.controlcenter.ui.batterysettings.BatterySettingsVM", ((Provider) batterySettingsVMProvider)).put("com.valtenia.android.controlcenter.ui.controlbehavior.ControlBehaviorVM", ((Provider) controlBehaviorVMProvider)).put("com.valtenia.android.controlcenter.ui.controlcenter.ControlCenterVM", ((Provider) controlCenterVMProvider)).put("com.valtenia.android.controlcenter.ui.proscenes.edit.EditProSceneVM", ((Provider) editProSceneVMProvider)).put("com.valtenia.android.controlcenter.ui.scenes.edit.EditSceneVM", ((Provider) editSceneVMProvider)).put("com.valtenia.android.controlcenter.ui.colorsettings.light.LightColorSettingsVM", ((Provider) lightColorSettingsVMProvider)).put("com.valtenia.android.controlcenter.ui.dialogs.accessorypicker.NewAccessoryPickerVM", ((Provider) newAccessoryPickerVMProvider)).put("com.valtenia.android.controlcenter.ui.colorsettings.pro.ProSceneColorListSettingsVM", ((Provider) proSceneColorListSettingsVMProvider)).put("com.valtenia.android.controlcenter.ui.proscenes.list.ProSceneListVM", ((Provider) proSceneListVMProvider)).put("com.valtenia.android.controlcenter.ui.colorsettings.pro.ProSceneSingleColorSettingsVM", ((Provider) proSceneSingleColorSettingsVMProvider)).put("com.valtenia.android.controlcenter.ui.colorsettings.scene.SceneColorSettingsVM", ((Provider) sceneColorSettingsVMProvider)).put("com.valtenia.android.controlcenter.ui.scenes.list.SceneListVM", ((Provider) sceneListVMProvider)).put("com.valtenia.android.controlcenter.ui.settings.SettingsVM", ((Provider) settingsVMProvider)).put("com.valtenia.android.controlcenter.ui.dialogs.wificonfiguration.WiFiConfigurationVM", ((Provider) wiFiConfigurationVMProvider)).build();
    }

    /**
     * Empty on every call: no view model here is registered for assisted creation.
     */
    @Override
    public Map<String, Object> getHiltViewModelAssistedMap() {
      return Collections.<String, Object>emptyMap();
    }

    /**
     * Ids 0 to 15 follow the same alphabetical order as the map, the key set and initialize.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.valtenia.android.controlcenter.ui.accessorysettings.ref.AccessorySettingsVM 
          // accessorySettingsUseCase() runs before the handle is read, building the use case with
          // its two FirmwareManagers and its own DeviceBatteryManager.
          return (T) new AccessorySettingsVM(viewModelCImpl.accessorySettingsUseCase(), viewModelCImpl.savedStateHandle);

          case 1: // com.valtenia.android.controlcenter.ui.proscenes.ai.AiGenerationVM 
          return (T) new AiGenerationVM(viewModelCImpl.aiGenerationUseCase(), viewModelCImpl.savedStateHandle);

          case 2: // com.valtenia.android.controlcenter.ui.batterysettings.BatterySettingsVM 
          // Takes AccessoryManager directly instead of a use case.
          return (T) new BatterySettingsVM(singletonCImpl.accessoryManagerProvider.get(), viewModelCImpl.savedStateHandle);

          case 3: // com.valtenia.android.controlcenter.ui.controlbehavior.ControlBehaviorVM 
          return (T) new ControlBehaviorVM(viewModelCImpl.controlBehaviorUseCase(), viewModelCImpl.savedStateHandle);

          case 4: // com.valtenia.android.controlcenter.ui.controlcenter.ControlCenterVM 
          return (T) new ControlCenterVM(viewModelCImpl.controlCenterUseCase(), viewModelCImpl.savedStateHandle);

          case 5: // com.valtenia.android.controlcenter.ui.proscenes.edit.EditProSceneVM 
          return (T) new EditProSceneVM(viewModelCImpl.editProSceneUseCase(), viewModelCImpl.savedStateHandle);

          case 6: // com.valtenia.android.controlcenter.ui.scenes.edit.EditSceneVM 
          return (T) new EditSceneVM(viewModelCImpl.editSceneUseCase(), viewModelCImpl.savedStateHandle);

          case 7: // com.valtenia.android.controlcenter.ui.colorsettings.light.LightColorSettingsVM 
          return (T) new LightColorSettingsVM(viewModelCImpl.colorSettingsUseCase(), viewModelCImpl.savedStateHandle);

          case 8: // com.valtenia.android.controlcenter.ui.dialogs.accessorypicker.NewAccessoryPickerVM 
          // Takes two application singletons and no SavedStateHandle.
          return (T) new NewAccessoryPickerVM(singletonCImpl.accessoryManagerProvider.get(), singletonCImpl.wiFiManagerProvider.get());

          case 9: // com.valtenia.android.controlcenter.ui.colorsettings.pro.ProSceneColorListSettingsVM 
          // Receives two new use cases; the EditSceneColorsUseCase wraps the shared
          // AccessoryManager, LightingSwitcherController and ControlModelListManager.
          return (T) new ProSceneColorListSettingsVM(viewModelCImpl.colorSettingsUseCase(), viewModelCImpl.editSceneColorsUseCase(), viewModelCImpl.savedStateHandle);

          case 10: // com.valtenia.android.controlcenter.ui.proscenes.list.ProSceneListVM 
          return (T) new ProSceneListVM(viewModelCImpl.proSceneListUseCase(), viewModelCImpl.savedStateHandle);

          case 11: // com.valtenia.android.controlcenter.ui.colorsettings.pro.ProSceneSingleColorSettingsVM 
          return (T) new ProSceneSingleColorSettingsVM(viewModelCImpl.colorSettingsUseCase(), viewModelCImpl.savedStateHandle);

          case 12: // com.valtenia.android.controlcenter.ui.colorsettings.scene.SceneColorSettingsVM 
          return (T) new SceneColorSettingsVM(viewModelCImpl.colorSettingsUseCase(), viewModelCImpl.editSceneColorsUseCase(), viewModelCImpl.savedStateHandle);

          case 13: // com.valtenia.android.controlcenter.ui.scenes.list.SceneListVM 
          return (T) new SceneListVM(viewModelCImpl.sceneListUseCase(), viewModelCImpl.savedStateHandle);

          case 14: // com.valtenia.android.controlcenter.ui.settings.SettingsVM 
          // Built through SettingsVM_Factory.newInstance with three singletons, then passed
          // through injectSettingsVM so MParticleApi is set before the view model is returned.
          return (T) viewModelCImpl.injectSettingsVM(SettingsVM_Factory.newInstance(singletonCImpl.accessoryManagerProvider.get(), singletonCImpl.wiFiManagerProvider.get(), singletonCImpl.prefManagerProvider.get()));

          case 15: // com.valtenia.android.controlcenter.ui.dialogs.wificonfiguration.WiFiConfigurationVM 
          return (T) new WiFiConfigurationVM(singletonCImpl.accessoryManagerProvider.get(), singletonCImpl.wiFiManagerProvider.get(), viewModelCImpl.savedStateHandle);

          // Reached only for an id outside 0 to 15; initialize uses none.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
