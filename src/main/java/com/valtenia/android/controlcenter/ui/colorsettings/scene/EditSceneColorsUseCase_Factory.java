/*
 * Builds EditSceneColorsUseCase instances for Dagger from three providers: the accessory manager,
 * the lighting switcher controller and the control model list manager. The constructor or create
 * stores the providers, and each get call reads all three of them and passes the values to
 * newInstance, which calls the use case constructor. The scene color view model factories receive
 * this use case through a provider, so how often it is rebuilt depends on that provider's binding.
 */
package com.valtenia.android.controlcenter.ui.colorsettings.scene;

import com.valtenia.android.controlcenter.core.AccessoryManager;
import com.valtenia.android.controlcenter.core.lighting.LightingSwitcherController;
import com.valtenia.android.controlcenter.ui.controlcenter.ControlModelListManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditSceneColorsUseCase_Factory implements Factory<EditSceneColorsUseCase> {
  /**
   * Only providers are kept, so none of the three dependencies is created until get is called.
   */
  private final Provider<AccessoryManager> accessoryManagerProvider;

  private final Provider<LightingSwitcherController> lightingSwitcherControllerProvider;

  private final Provider<ControlModelListManager> controlModelListManagerProvider;

  public EditSceneColorsUseCase_Factory(Provider<AccessoryManager> accessoryManagerProvider,
      Provider<LightingSwitcherController> lightingSwitcherControllerProvider,
      Provider<ControlModelListManager> controlModelListManagerProvider) {
    this.accessoryManagerProvider = accessoryManagerProvider;
    this.lightingSwitcherControllerProvider = lightingSwitcherControllerProvider;
    this.controlModelListManagerProvider = controlModelListManagerProvider;
  }

  @Override
  public EditSceneColorsUseCase get() {
    // Every provider is read on every call, so each get builds a new use case. The argument order
    // matches the constructor: accessory manager, lighting switcher controller, control model list
    // manager.
    return newInstance(accessoryManagerProvider.get(), lightingSwitcherControllerProvider.get(), controlModelListManagerProvider.get());
  }

  /**
   * Static equivalent of the constructor, with no null checks on the providers.
   */
  public static EditSceneColorsUseCase_Factory create(
      Provider<AccessoryManager> accessoryManagerProvider,
      Provider<LightingSwitcherController> lightingSwitcherControllerProvider,
      Provider<ControlModelListManager> controlModelListManagerProvider) {
    return new EditSceneColorsUseCase_Factory(accessoryManagerProvider, lightingSwitcherControllerProvider, controlModelListManagerProvider);
  }

  /**
   * Builds the use case directly when the caller already holds the three dependencies.
   */
  public static EditSceneColorsUseCase newInstance(AccessoryManager accessoryManager,
      LightingSwitcherController lightingSwitcherController,
      ControlModelListManager controlModelListManager) {
    return new EditSceneColorsUseCase(accessoryManager, lightingSwitcherController, controlModelListManager);
  }
}
