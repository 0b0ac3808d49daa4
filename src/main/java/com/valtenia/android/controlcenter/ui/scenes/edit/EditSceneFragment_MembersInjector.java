/*
 * Fills the sceneNavigation and dialogFactory fields of an already constructed EditSceneFragment.
 * injectMembers resolves each Provider once per call and hands the value to a static setter that
 * assigns the field directly. The setters can also be called on their own with ready-made objects.
 */
package com.valtenia.android.controlcenter.ui.scenes.edit;

import com.valtenia.android.controlcenter.ui.scenes.edit.common.EditSceneDialogFactory;
import com.valtenia.android.controlcenter.ui.scenes.navigation.ISceneNavigation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditSceneFragment_MembersInjector implements MembersInjector<EditSceneFragment> {
  private final Provider<ISceneNavigation> sceneNavigationProvider;

  private final Provider<EditSceneDialogFactory> dialogFactoryProvider;

  public EditSceneFragment_MembersInjector(
      Provider<ISceneNavigation> sceneNavigationProvider,
      Provider<EditSceneDialogFactory> dialogFactoryProvider) {
    this.sceneNavigationProvider = sceneNavigationProvider;
    this.dialogFactoryProvider = dialogFactoryProvider;
  }

  public static MembersInjector<EditSceneFragment> create(
      Provider<ISceneNavigation> sceneNavigationProvider,
      Provider<EditSceneDialogFactory> dialogFactoryProvider) {
    return new EditSceneFragment_MembersInjector(sceneNavigationProvider, dialogFactoryProvider);
  }

  @Override
  public void injectMembers(EditSceneFragment instance) {
    // Navigation is assigned before the dialog factory. If the dialog factory Provider throws, the
    // fragment keeps the new navigation alongside whatever dialogFactory it held before.
    injectSceneNavigation(instance, sceneNavigationProvider.get());
    injectDialogFactory(instance, dialogFactoryProvider.get());
  }

  public static void injectSceneNavigation(EditSceneFragment instance,
      ISceneNavigation sceneNavigation) {
    instance.sceneNavigation = sceneNavigation;
  }

  /**
   * Only the field is written, and no check is made on the value, so a null passed here is stored
   * as is.
   */
  public static void injectDialogFactory(EditSceneFragment instance,
      EditSceneDialogFactory dialogFactory) {
    instance.dialogFactory = dialogFactory;
  }
}
