/*
 * Builds ProSceneListUseCase objects from five dependency Providers: a Context, a
 * ControlModelListManager, a LightingSwitcherController, an AccessoryManager and a
 * ProScenesProvider. The constructor and create only store the Providers, and nothing is resolved
 * until get is called. get pulls one value from each Provider and passes them to newInstance,
 * which calls the use case constructor directly. newInstance can also be called with ready-made
 * objects, bypassing the Providers entirely.
 */
package com.valtenia.android.controlcenter.ui.proscenes.list;

import android.content.Context;

import com.valtenia.android.controlcenter.core.AccessoryManager;
import com.valtenia.android.controlcenter.core.lighting.LightingSwitcherController;
import com.valtenia.android.controlcenter.feature.proscenes.scenes.ProScenesProvider;
import com.valtenia.android.controlcenter.ui.controlcenter.ControlModelListManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProSceneListUseCase_Factory implements Factory<ProSceneListUseCase> {
  /**
   * Each Provider field is read once per get call, and the values it returns are never cached
   * here.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ControlModelListManager> controlModelListManagerProvider;

  private final Provider<LightingSwitcherController> lightingSwitcherControllerProvider;

  private final Provider<AccessoryManager> accessoryManagerProvider;

  private final Provider<ProScenesProvider> proScenesProvider;

  public ProSceneListUseCase_Factory(Provider<Context> contextProvider,
      Provider<ControlModelListManager> controlModelListManagerProvider,
      Provider<LightingSwitcherController> lightingSwitcherControllerProvider,
      Provider<AccessoryManager> accessoryManagerProvider,
      Provider<ProScenesProvider> proScenesProvider) {
    this.contextProvider = contextProvider;
    this.controlModelListManagerProvider = controlModelListManagerProvider;
    this.lightingSwitcherControllerProvider = lightingSwitcherControllerProvider;
    this.accessoryManagerProvider = accessoryManagerProvider;
    this.proScenesProvider = proScenesProvider;
  }

  @Override
  public ProSceneListUseCase get() {
    // Every call builds a new ProSceneListUseCase, asking the Providers in the order context, list
    // manager, lighting controller, accessory manager, scenes provider.
    return newInstance(contextProvider.get(), controlModelListManagerProvider.get(), lightingSwitcherControllerProvider.get(), accessoryManagerProvider.get(), proScenesProvider.get());
  }

  /**
   * Same result as calling the constructor: the five Providers are wrapped without resolving any
   * of them.
   */
  public static ProSceneListUseCase_Factory create(Provider<Context> contextProvider,
      Provider<ControlModelListManager> controlModelListManagerProvider,
      Provider<LightingSwitcherController> lightingSwitcherControllerProvider,
      Provider<AccessoryManager> accessoryManagerProvider,
      Provider<ProScenesProvider> proScenesProvider) {
    return new ProSceneListUseCase_Factory(contextProvider, controlModelListManagerProvider, lightingSwitcherControllerProvider, accessoryManagerProvider, proScenesProvider);
  }

  /**
   * Argument order follows the use case constructor exactly, so a change to that constructor has
   * to be mirrored here and in get.
   */
  public static ProSceneListUseCase newInstance(Context context,
      ControlModelListManager controlModelListManager,
      LightingSwitcherController lightingSwitcherController,
      AccessoryManager accessoryManager, ProScenesProvider proScenesProvider) {
    return new ProSceneListUseCase(context, controlModelListManager, lightingSwitcherController, accessoryManager, proScenesProvider);
  }
}
