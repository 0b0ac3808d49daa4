/*
 * Injects five dependencies into a ControlCenterFragment: a dialog factory, a location turn-on
 * helper, navigation, a location availability manager and a UI repository. The constructor only
 * keeps the providers. injectMembers asks each provider once per call and writes the result into
 * the matching fragment field through a static inject method. Those static methods assign fields
 * directly, so the fragment fields must be reachable from this package, and each can be called by
 * itself to set or replace one dependency.
 */
package com.valtenia.android.controlcenter.ui.controlcenter;

import com.valtenia.android.controlcenter.navigation.INavigation;
import com.valtenia.android.controlcenter.permission.LocationAvailabilityManager;
import com.valtenia.android.controlcenter.repository.UIRepository;
import com.valtenia.android.controlcenter.utils.TurnOnLocationHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ControlCenterFragment_MembersInjector implements MembersInjector<ControlCenterFragment> {
  private final Provider<ControlCenterDialogFactory> dialogFactoryProvider;

  private final Provider<TurnOnLocationHelper> turnOnLocationHelperProvider;

  private final Provider<INavigation> navigationProvider;

  private final Provider<LocationAvailabilityManager> locationAvailabilityManagerProvider;

  private final Provider<UIRepository> uiRepositoryProvider;

  /**
   * Keeps providers rather than values, so each injection fetches its dependencies afresh.
   */
  public ControlCenterFragment_MembersInjector(
      Provider<ControlCenterDialogFactory> dialogFactoryProvider,
      Provider<TurnOnLocationHelper> turnOnLocationHelperProvider,
      Provider<INavigation> navigationProvider,
      Provider<LocationAvailabilityManager> locationAvailabilityManagerProvider,
      Provider<UIRepository> uiRepositoryProvider) {
    this.dialogFactoryProvider = dialogFactoryProvider;
    this.turnOnLocationHelperProvider = turnOnLocationHelperProvider;
    this.navigationProvider = navigationProvider;
    this.locationAvailabilityManagerProvider = locationAvailabilityManagerProvider;
    this.uiRepositoryProvider = uiRepositoryProvider;
  }

  /**
   * Typed as MembersInjector so the result can be handed wherever an injector for the fragment is
   * expected.
   */
  public static MembersInjector<ControlCenterFragment> create(
      Provider<ControlCenterDialogFactory> dialogFactoryProvider,
      Provider<TurnOnLocationHelper> turnOnLocationHelperProvider,
      Provider<INavigation> navigationProvider,
      Provider<LocationAvailabilityManager> locationAvailabilityManagerProvider,
      Provider<UIRepository> uiRepositoryProvider) {
    return new ControlCenterFragment_MembersInjector(dialogFactoryProvider, turnOnLocationHelperProvider, navigationProvider, locationAvailabilityManagerProvider, uiRepositoryProvider);
  }

  @Override
  public void injectMembers(ControlCenterFragment instance) {
    // Fields are set in declaration order; none of the setters reads another field, so the order
    // carries no dependency between them.
    injectDialogFactory(instance, dialogFactoryProvider.get());
    injectTurnOnLocationHelper(instance, turnOnLocationHelperProvider.get());
    injectNavigation(instance, navigationProvider.get());
    injectLocationAvailabilityManager(instance, locationAvailabilityManagerProvider.get());
    injectUiRepository(instance, uiRepositoryProvider.get());
  }

  /**
   * Replaces any existing value; a null argument is stored as is, since no check is made.
   */
  public static void injectDialogFactory(ControlCenterFragment instance,
      ControlCenterDialogFactory dialogFactory) {
    instance.dialogFactory = dialogFactory;
  }

  public static void injectTurnOnLocationHelper(ControlCenterFragment instance,
      TurnOnLocationHelper turnOnLocationHelper) {
    instance.turnOnLocationHelper = turnOnLocationHelper;
  }

  public static void injectNavigation(ControlCenterFragment instance, INavigation navigation) {
    instance.navigation = navigation;
  }

  public static void injectLocationAvailabilityManager(ControlCenterFragment instance,
      LocationAvailabilityManager locationAvailabilityManager) {
    instance.locationAvailabilityManager = locationAvailabilityManager;
  }

  /**
   * Sets the fragment's own uiRepository field, unlike the activity injector, which routes its UI
   * repository through the BaseActivity helper.
   */
  public static void injectUiRepository(ControlCenterFragment instance, UIRepository uiRepository) {
    instance.uiRepository = uiRepository;
  }
}
