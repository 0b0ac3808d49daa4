/*
 * Fills the proSceneNavigation field of an already constructed ProSceneListFragment from a
 * Provider. injectMembers asks the Provider for a value on each call and passes it to the static
 * setter, which writes the field directly, so that field must be visible within this package. The
 * setter can also be called on its own with a ready-made navigation object.
 */
package com.valtenia.android.controlcenter.ui.proscenes.list;

import com.valtenia.android.controlcenter.ui.proscenes.navigation.IProSceneNavigation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProSceneListFragment_MembersInjector implements MembersInjector<ProSceneListFragment> {
  private final Provider<IProSceneNavigation> proSceneNavigationProvider;

  public ProSceneListFragment_MembersInjector(
      Provider<IProSceneNavigation> proSceneNavigationProvider) {
    this.proSceneNavigationProvider = proSceneNavigationProvider;
  }

  public static MembersInjector<ProSceneListFragment> create(
      Provider<IProSceneNavigation> proSceneNavigationProvider) {
    return new ProSceneListFragment_MembersInjector(proSceneNavigationProvider);
  }

  @Override
  public void injectMembers(ProSceneListFragment instance) {
    // A new get() is made on every injection, so whether instances are shared depends only on the
    // Provider.
    injectProSceneNavigation(instance, proSceneNavigationProvider.get());
  }

  public static void injectProSceneNavigation(ProSceneListFragment instance,
      IProSceneNavigation proSceneNavigation) {
    instance.proSceneNavigation = proSceneNavigation;
  }
}
