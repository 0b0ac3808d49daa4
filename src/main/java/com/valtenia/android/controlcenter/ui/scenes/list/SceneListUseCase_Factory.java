/*
 * Dagger factory for SceneListUseCase, holding one provider for each of the use case's three
 * constructor dependencies. get() resolves all three providers and passes the results to
 * newInstance in constructor order. A component builds this factory through create() from its own
 * providers.
 */
package com.valtenia.android.controlcenter.ui.scenes.list;

import com.valtenia.android.controlcenter.core.AccessoryManager;
import com.valtenia.android.controlcenter.core.lighting.LightingSwitcherController;
import com.valtenia.android.controlcenter.ui.controlcenter.ControlModelListManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SceneListUseCase_Factory implements Factory<SceneListUseCase> {
  private final Provider<ControlModelListManager> controlModelListManagerProvider;

  private final Provider<LightingSwitcherController> lightingSwitcherControllerProvider;

  private final Provider<AccessoryManager> accessoryManagerProvider;

  public SceneListUseCase_Factory(
      Provider<ControlModelListManager> controlModelListManagerProvider,
      Provider<LightingSwitcherController> lightingSwitcherControllerProvider,
      Provider<AccessoryManager> accessoryManagerProvider) {
    this.controlModelListManagerProvider = controlModelListManagerProvider;
    this.lightingSwitcherControllerProvider = lightingSwitcherControllerProvider;
    this.accessoryManagerProvider = accessoryManagerProvider;
  }

  @Override
  public SceneListUseCase get() {
    // Providers are resolved in argument order (list manager, lighting controller, accessory
    // manager) each time get() runs, so the scoping of those bindings decides whether instances
    // are shared between use cases.
    return newInstance(controlModelListManagerProvider.get(), lightingSwitcherControllerProvider.get(), accessoryManagerProvider.get());
  }

  public static SceneListUseCase_Factory create(
      Provider<ControlModelListManager> controlModelListManagerProvider,
      Provider<LightingSwitcherController> lightingSwitcherControllerProvider,
      Provider<AccessoryManager> accessoryManagerProvider) {
    return new SceneListUseCase_Factory(controlModelListManagerProvider, lightingSwitcherControllerProvider, accessoryManagerProvider);
  }

  /**
   * Static so that code which already holds the concrete dependencies can build a use case without
   * going through any provider.
   */
  public static SceneListUseCase newInstance(ControlModelListManager controlModelListManager,
      LightingSwitcherController lightingSwitcherController, AccessoryManager accessoryManager) {
    return new SceneListUseCase(controlModelListManager, lightingSwitcherController, accessoryManager);
  }
}
