/*
 * Builds EditSceneUseCase objects from Providers of an AccessoryManager, a
 * LightingSwitcherController and a ControlModelListManager. The constructor and create only store
 * the Providers. get resolves all three on every call and passes them to newInstance, which calls
 * the use case constructor, so each get yields a new use case.
 */
package com.valtenia.android.controlcenter.ui.scenes.edit;

import com.valtenia.android.controlcenter.core.AccessoryManager;
import com.valtenia.android.controlcenter.core.lighting.LightingSwitcherController;
import com.valtenia.android.controlcenter.ui.controlcenter.ControlModelListManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditSceneUseCase_Factory implements Factory<EditSceneUseCase> {
  private final Provider<AccessoryManager> accessoryManagerProvider;

  private final Provider<LightingSwitcherController> lightingSwitcherControllerProvider;

  private final Provider<ControlModelListManager> controlModelListManagerProvider;

  public EditSceneUseCase_Factory(Provider<AccessoryManager> accessoryManagerProvider,
      Provider<LightingSwitcherController> lightingSwitcherControllerProvider,
      Provider<ControlModelListManager> controlModelListManagerProvider) {
    this.accessoryManagerProvider = accessoryManagerProvider;
    this.lightingSwitcherControllerProvider = lightingSwitcherControllerProvider;
    this.controlModelListManagerProvider = controlModelListManagerProvider;
  }

  @Override
  public EditSceneUseCase get() {
    // The Providers are read in the order accessory manager, lighting controller, list manager,
    // which is also the constructor's parameter order.
    return newInstance(accessoryManagerProvider.get(), lightingSwitcherControllerProvider.get(), controlModelListManagerProvider.get());
  }

  public static EditSceneUseCase_Factory create(
      Provider<AccessoryManager> accessoryManagerProvider,
      Provider<LightingSwitcherController> lightingSwitcherControllerProvider,
      Provider<ControlModelListManager> controlModelListManagerProvider) {
    return new EditSceneUseCase_Factory(accessoryManagerProvider, lightingSwitcherControllerProvider, controlModelListManagerProvider);
  }

  /**
   * This method also accepts ready-made objects, skipping the Providers. Any change to the use
   * case constructor's parameters has to be mirrored here and in get.
   */
  public static EditSceneUseCase newInstance(AccessoryManager accessoryManager,
      LightingSwitcherController lightingSwitcherController,
      ControlModelListManager controlModelListManager) {
    return new EditSceneUseCase(accessoryManager, lightingSwitcherController, controlModelListManager);
  }
}
