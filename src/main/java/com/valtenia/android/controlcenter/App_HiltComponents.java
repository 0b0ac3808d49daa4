/*
 * Defines the dependency injection component tree for the app with Dagger and Hilt: a single root
 * component, SingletonC, with child components for activity-retained, activity, fragment, view,
 * view-with-fragment, view model and service scopes. Each child is attached to its parent by a
 * small module that declares it as a subcomponent and binds its concrete Builder to Hilt's generic
 * builder type, which Hilt's runtime managers look up through entry point interfaces. The injector
 * interfaces a component implements decide which classes it can inject. View model wiring is
 * split: each KeyModule sits in ActivityRetainedC and each matching BindsModule sits in
 * ViewModelC.
 */
package com.valtenia.android.controlcenter;

import com.valtenia.android.controlcenter.broadcasts.LocaleChangedReceiver_GeneratedInjector;
import com.valtenia.android.controlcenter.di.AppModule;
import com.valtenia.android.controlcenter.di.NavigationModule;
import com.valtenia.android.controlcenter.ui.BaseActivity_GeneratedInjector;
import com.valtenia.android.controlcenter.ui.accessorysettings.AccessorySettingsActivity_GeneratedInjector;
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.AccessorySettingsFragment_GeneratedInjector;
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.AccessorySettingsVM_HiltModules;
import com.valtenia.android.controlcenter.ui.batterysettings.BatterySettingsFragment_GeneratedInjector;
import com.valtenia.android.controlcenter.ui.batterysettings.BatterySettingsVM_HiltModules;
import com.valtenia.android.controlcenter.ui.colorsettings.light.LightColorSettingsDialogFragment_GeneratedInjector;
import com.valtenia.android.controlcenter.ui.colorsettings.light.LightColorSettingsVM_HiltModules;
import com.valtenia.android.controlcenter.ui.colorsettings.pro.ProSceneColorListSettingsDialogFragment_GeneratedInjector;
import com.valtenia.android.controlcenter.ui.colorsettings.pro.ProSceneColorListSettingsVM_HiltModules;
import com.valtenia.android.controlcenter.ui.colorsettings.pro.ProSceneSingleColorSettingsDialogFragment_GeneratedInjector;
import com.valtenia.android.controlcenter.ui.colorsettings.pro.ProSceneSingleColorSettingsVM_HiltModules;
import com.valtenia.android.controlcenter.ui.colorsettings.scene.SceneColorSettingsDialogFragment_GeneratedInjector;
import com.valtenia.android.controlcenter.ui.colorsettings.scene.SceneColorSettingsVM_HiltModules;
import com.valtenia.android.controlcenter.ui.controlbehavior.ControlBehaviorFragment_GeneratedInjector;
import com.valtenia.android.controlcenter.ui.controlbehavior.ControlBehaviorVM_HiltModules;
import com.valtenia.android.controlcenter.ui.controlcenter.ControlCenterActivity_GeneratedInjector;
import com.valtenia.android.controlcenter.ui.controlcenter.ControlCenterFragment_GeneratedInjector;
import com.valtenia.android.controlcenter.ui.controlcenter.ControlCenterVM_HiltModules;
import com.valtenia.android.controlcenter.ui.dialogs.accessorypicker.NewAccessoryPickerDialogFragment_GeneratedInjector;
import com.valtenia.android.controlcenter.ui.dialogs.accessorypicker.NewAccessoryPickerVM_HiltModules;
import com.valtenia.android.controlcenter.ui.dialogs.wificonfiguration.WiFiConfigurationDialogFragment_GeneratedInjector;
import com.valtenia.android.controlcenter.ui.dialogs.wificonfiguration.WiFiConfigurationVM_HiltModules;
import com.valtenia.android.controlcenter.ui.empty.EmptyActivity_GeneratedInjector;
import com.valtenia.android.controlcenter.ui.proscenes.ProSceneActivity_GeneratedInjector;
import com.valtenia.android.controlcenter.ui.proscenes.ai.AiGenerationFragment_GeneratedInjector;
import com.valtenia.android.controlcenter.ui.proscenes.ai.AiGenerationVM_HiltModules;
import com.valtenia.android.controlcenter.ui.proscenes.edit.EditProSceneFragment_GeneratedInjector;
import com.valtenia.android.controlcenter.ui.proscenes.edit.EditProSceneVM_HiltModules;
import com.valtenia.android.controlcenter.ui.proscenes.list.ProSceneListFragment_GeneratedInjector;
import com.valtenia.android.controlcenter.ui.proscenes.list.ProSceneListVM_HiltModules;
import com.valtenia.android.controlcenter.ui.scenes.SceneActivity_GeneratedInjector;
import com.valtenia.android.controlcenter.ui.scenes.edit.EditSceneFragment_GeneratedInjector;
import com.valtenia.android.controlcenter.ui.scenes.edit.EditSceneVM_HiltModules;
import com.valtenia.android.controlcenter.ui.scenes.list.SceneListFragment_GeneratedInjector;
import com.valtenia.android.controlcenter.ui.scenes.list.SceneListVM_HiltModules;
import com.valtenia.android.controlcenter.ui.settings.SettingsActivity_GeneratedInjector;
import com.valtenia.android.controlcenter.ui.settings.SettingsFragment_GeneratedInjector;
import com.valtenia.android.controlcenter.ui.settings.SettingsVM_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Serves only as a namespace for the nested component and module types; the private constructor
 * stops instances from being made.
 */
public final class App_HiltComponents {
  private App_HiltComponents() {
  }

  /**
   * Component for views created with a fragment context; it installs no modules, so it sees only
   * what it inherits from FragmentC, its parent through ViewWithFragmentCBuilderModule.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    /**
     * Hilt's ViewComponentManager gets this builder through the
     * ViewWithFragmentComponentBuilderEntryPoint that FragmentC implements.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Child of ActivityC that injects fragments; it implements one injector interface per fragment,
   * and injection casts this component to that interface, so a new injected fragment needs its
   * injector added here. Installing ViewWithFragmentCBuilderModule makes ViewWithFragmentC its
   * child.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements AccessorySettingsFragment_GeneratedInjector, BatterySettingsFragment_GeneratedInjector, LightColorSettingsDialogFragment_GeneratedInjector, ProSceneColorListSettingsDialogFragment_GeneratedInjector, ProSceneSingleColorSettingsDialogFragment_GeneratedInjector, SceneColorSettingsDialogFragment_GeneratedInjector, ControlBehaviorFragment_GeneratedInjector, ControlCenterFragment_GeneratedInjector, NewAccessoryPickerDialogFragment_GeneratedInjector, WiFiConfigurationDialogFragment_GeneratedInjector, AiGenerationFragment_GeneratedInjector, EditProSceneFragment_GeneratedInjector, ProSceneListFragment_GeneratedInjector, EditSceneFragment_GeneratedInjector, SceneListFragment_GeneratedInjector, SettingsFragment_GeneratedInjector, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    /**
     * Bound by FragmentCBuilderModule and fetched through the FragmentComponentBuilderEntryPoint
     * that ActivityC implements.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Component for views attached directly to an activity; it installs no modules and is a child of
   * ActivityC through ViewCBuilderModule.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Per-view-model component created by Hilt's view model factory; each BindsModule adds one view
   * model's provider to the map the factory reads, so a view model listed here but without its
   * KeyModule in ActivityRetainedC is not treated as injectable. The entry point interface exposes
   * that provider map to the factory.
   */
  @Subcomponent(
      modules = {
          AccessorySettingsVM_HiltModules.BindsModule.class,
          AiGenerationVM_HiltModules.BindsModule.class,
          BatterySettingsVM_HiltModules.BindsModule.class,
          ControlBehaviorVM_HiltModules.BindsModule.class,
          ControlCenterVM_HiltModules.BindsModule.class,
          EditProSceneVM_HiltModules.BindsModule.class,
          EditSceneVM_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          LightColorSettingsVM_HiltModules.BindsModule.class,
          NewAccessoryPickerVM_HiltModules.BindsModule.class,
          ProSceneColorListSettingsVM_HiltModules.BindsModule.class,
          ProSceneListVM_HiltModules.BindsModule.class,
          ProSceneSingleColorSettingsVM_HiltModules.BindsModule.class,
          SceneColorSettingsVM_HiltModules.BindsModule.class,
          SceneListVM_HiltModules.BindsModule.class,
          SettingsVM_HiltModules.BindsModule.class,
          WiFiConfigurationVM_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // Reached from ActivityRetainedC through ViewModelCBuilderModule; the factory passes in the
    // SavedStateHandle and lifecycle of the view model being built.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Child of ActivityRetainedC that injects activities, including BaseActivity, through the listed
   * injector interfaces. Installing FragmentCBuilderModule and ViewCBuilderModule makes FragmentC
   * and ViewC its children, and the entry point interfaces let Hilt's managers fetch those
   * builders and the default view model factories from an activity.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements BaseActivity_GeneratedInjector, AccessorySettingsActivity_GeneratedInjector, ControlCenterActivity_GeneratedInjector, EmptyActivity_GeneratedInjector, ProSceneActivity_GeneratedInjector, SceneActivity_GeneratedInjector, SettingsActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    // Fetched through the ActivityComponentBuilderEntryPoint that ActivityRetainedC implements,
    // once per activity instance.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Component that lives across configuration changes of one activity; it installs the view model
   * KeyModules, the SavedStateHandle and lifecycle modules, and the builder modules that make
   * ActivityC and ViewModelC its children. Each view model appears here by key and again in
   * ViewModelC by binding, and the two lists must stay in step.
   */
  @Subcomponent(
      modules = {
          AccessorySettingsVM_HiltModules.KeyModule.class,
          AiGenerationVM_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          BatterySettingsVM_HiltModules.KeyModule.class,
          ControlBehaviorVM_HiltModules.KeyModule.class,
          ControlCenterVM_HiltModules.KeyModule.class,
          EditProSceneVM_HiltModules.KeyModule.class,
          EditSceneVM_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          LightColorSettingsVM_HiltModules.KeyModule.class,
          NewAccessoryPickerVM_HiltModules.KeyModule.class,
          ProSceneColorListSettingsVM_HiltModules.KeyModule.class,
          ProSceneListVM_HiltModules.KeyModule.class,
          ProSceneSingleColorSettingsVM_HiltModules.KeyModule.class,
          SceneColorSettingsVM_HiltModules.KeyModule.class,
          SceneListVM_HiltModules.KeyModule.class,
          SettingsVM_HiltModules.KeyModule.class,
          WiFiConfigurationVM_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    // Fetched from the root through the ActivityRetainedComponentBuilderEntryPoint that SingletonC
    // implements.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Service-scoped child of SingletonC; it installs no modules and implements no injector, so it
   * only carries inherited bindings.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    /**
     * Fetched through the ServiceComponentBuilderEntryPoint that SingletonC implements.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          AppModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          ApplicationContextModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          NavigationModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements App_GeneratedInjector, LocaleChangedReceiver_GeneratedInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
  }

  /**
   * Installing this module in FragmentC makes ViewWithFragmentC that component's child; the module
   * has no other members.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC, so every FragmentC is created from an activity component.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Lets FragmentComponentManager request the builder by Hilt's generic type.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC, making ViewC a sibling of FragmentC rather than its child.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Lets ViewComponentManager request the builder by Hilt's generic type.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so view models get bindings from the retained scope and never
   * from a single activity instance.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * Lets Hilt's view model factory request the builder by its generic type.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so each ActivityC is created inside the retained component of
   * its activity.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * Lets ActivityComponentManager request the builder by Hilt's generic type.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in SingletonC, making the retained component a direct child of the root.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Lets the retained component manager request the builder by Hilt's generic type.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in SingletonC, making ServiceC a direct child of the root.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Lets ServiceComponentManager request the builder by Hilt's generic type.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
