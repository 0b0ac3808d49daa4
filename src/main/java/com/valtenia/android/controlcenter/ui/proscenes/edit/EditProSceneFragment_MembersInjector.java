/*
 * Injects a scene navigation object and an EditSceneDialogFactory into an EditProSceneFragment.
 * Both providers are kept from construction, and injectMembers resolves each one once per
 * fragment. The static setters write the fields directly, so those fields must be visible in this
 * package. Other code can use the setters to set one field with a value it already holds.
 */
package com.valtenia.android.controlcenter.ui.proscenes.edit;

import com.valtenia.android.controlcenter.ui.proscenes.navigation.IProSceneNavigation;
import com.valtenia.android.controlcenter.ui.scenes.edit.common.EditSceneDialogFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditProSceneFragment_MembersInjector implements MembersInjector<EditProSceneFragment> {
  private final Provider<IProSceneNavigation> sceneNavigationProvider;

  private final Provider<EditSceneDialogFactory> dialogFactoryProvider;

  public EditProSceneFragment_MembersInjector(
      Provider<IProSceneNavigation> sceneNavigationProvider,
      Provider<EditSceneDialogFactory> dialogFactoryProvider) {
    this.sceneNavigationProvider = sceneNavigationProvider;
    this.dialogFactoryProvider = dialogFactoryProvider;
  }

  public static MembersInjector<EditProSceneFragment> create(
      Provider<IProSceneNavigation> sceneNavigationProvider,
      Provider<EditSceneDialogFactory> dialogFactoryProvider) {
    return new EditProSceneFragment_MembersInjector(sceneNavigationProvider, dialogFactoryProvider);
  }

  @Override
  public void injectMembers(EditProSceneFragment instance) {
    // Navigation is written before the dialog factory, so if the second provider throws, the
    // fragment is left partly injected.
    injectSceneNavigation(instance, sceneNavigationProvider.get());
    injectDialogFactory(instance, dialogFactoryProvider.get());
  }

  public static void injectSceneNavigation(EditProSceneFragment instance,
      IProSceneNavigation sceneNavigation) {
    instance.sceneNavigation = sceneNavigation;
  }

  /**
   * Does a plain field assignment with no null check, so a null argument is stored as given.
   */
  public static void injectDialogFactory(EditProSceneFragment instance,
      EditSceneDialogFactory dialogFactory) {
    instance.dialogFactory = dialogFactory;
  }
}
