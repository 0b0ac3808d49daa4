/*
 * Fills the sceneNavigation and uiRepository fields of an already constructed SceneActivity.
 * injectMembers resolves each Provider once per call and passes the result to a matching static
 * setter. That setter writes the field directly, so both fields must be visible within this
 * package.
 */
package com.valtenia.android.controlcenter.ui.scenes;

import com.valtenia.android.controlcenter.repository.UIRepository;
import com.valtenia.android.controlcenter.ui.scenes.navigation.ISceneNavigation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SceneActivity_MembersInjector implements MembersInjector<SceneActivity> {
  private final Provider<ISceneNavigation> sceneNavigationProvider;

  private final Provider<UIRepository> uiRepositoryProvider;

  public SceneActivity_MembersInjector(Provider<ISceneNavigation> sceneNavigationProvider,
      Provider<UIRepository> uiRepositoryProvider) {
    this.sceneNavigationProvider = sceneNavigationProvider;
    this.uiRepositoryProvider = uiRepositoryProvider;
  }

  public static MembersInjector<SceneActivity> create(
      Provider<ISceneNavigation> sceneNavigationProvider,
      Provider<UIRepository> uiRepositoryProvider) {
    return new SceneActivity_MembersInjector(sceneNavigationProvider, uiRepositoryProvider);
  }

  @Override
  public void injectMembers(SceneActivity instance) {
    // The fields are set one after the other, navigation first. If the navigation Provider throws,
    // neither field changes. If the repository Provider throws, only sceneNavigation has been
    // replaced.
    injectSceneNavigation(instance, sceneNavigationProvider.get());
    injectUiRepository(instance, uiRepositoryProvider.get());
  }

  public static void injectSceneNavigation(SceneActivity instance,
      ISceneNavigation sceneNavigation) {
    instance.sceneNavigation = sceneNavigation;
  }

  public static void injectUiRepository(SceneActivity instance, UIRepository uiRepository) {
    instance.uiRepository = uiRepository;
  }
}
