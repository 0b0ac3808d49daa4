/*
 * Fills the sceneNavigation field of an existing SceneListFragment. injectMembers pulls one
 * ISceneNavigation from the provider and hands it to the static injectSceneNavigation, which other
 * code can also call directly with a value it already has.
 */
package com.valtenia.android.controlcenter.ui.scenes.list;

import com.valtenia.android.controlcenter.ui.scenes.navigation.ISceneNavigation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SceneListFragment_MembersInjector implements MembersInjector<SceneListFragment> {
  private final Provider<ISceneNavigation> sceneNavigationProvider;

  public SceneListFragment_MembersInjector(Provider<ISceneNavigation> sceneNavigationProvider) {
    this.sceneNavigationProvider = sceneNavigationProvider;
  }

  public static MembersInjector<SceneListFragment> create(
      Provider<ISceneNavigation> sceneNavigationProvider) {
    return new SceneListFragment_MembersInjector(sceneNavigationProvider);
  }

  @Override
  public void injectMembers(SceneListFragment instance) {
    injectSceneNavigation(instance, sceneNavigationProvider.get());
  }

  public static void injectSceneNavigation(SceneListFragment instance,
      ISceneNavigation sceneNavigation) {
    // A direct field write, so sceneNavigation must not be private; a second call replaces the
    // earlier value.
    instance.sceneNavigation = sceneNavigation;
  }
}
