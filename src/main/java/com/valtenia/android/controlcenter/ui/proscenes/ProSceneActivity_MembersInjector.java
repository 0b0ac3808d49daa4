/*
 * Sets a ProSceneActivity's navigation and UI repository fields from two providers held since
 * construction. injectMembers asks each provider once per activity and passes the results to the
 * static setters. Those setters assign the fields directly, so other code can also use them to set
 * either field alone with a value it already holds. Both fields must be reachable from this
 * package for the direct writes to compile.
 */
package com.valtenia.android.controlcenter.ui.proscenes;

import com.valtenia.android.controlcenter.repository.UIRepository;
import com.valtenia.android.controlcenter.ui.proscenes.navigation.IProSceneNavigation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProSceneActivity_MembersInjector implements MembersInjector<ProSceneActivity> {
  private final Provider<IProSceneNavigation> proSceneNavigationProvider;

  private final Provider<UIRepository> uiRepositoryProvider;

  public ProSceneActivity_MembersInjector(
      Provider<IProSceneNavigation> proSceneNavigationProvider,
      Provider<UIRepository> uiRepositoryProvider) {
    this.proSceneNavigationProvider = proSceneNavigationProvider;
    this.uiRepositoryProvider = uiRepositoryProvider;
  }

  /**
   * Does the same as the constructor but returns the MembersInjector interface type.
   */
  public static MembersInjector<ProSceneActivity> create(
      Provider<IProSceneNavigation> proSceneNavigationProvider,
      Provider<UIRepository> uiRepositoryProvider) {
    return new ProSceneActivity_MembersInjector(proSceneNavigationProvider, uiRepositoryProvider);
  }

  @Override
  public void injectMembers(ProSceneActivity instance) {
    // Navigation is resolved and written first, so if the repository provider throws, the activity
    // is left with navigation set and the repository unset.
    injectProSceneNavigation(instance, proSceneNavigationProvider.get());
    injectUiRepository(instance, uiRepositoryProvider.get());
  }

  public static void injectProSceneNavigation(ProSceneActivity instance,
      IProSceneNavigation proSceneNavigation) {
    instance.proSceneNavigation = proSceneNavigation;
  }

  public static void injectUiRepository(ProSceneActivity instance, UIRepository uiRepository) {
    instance.uiRepository = uiRepository;
  }
}
