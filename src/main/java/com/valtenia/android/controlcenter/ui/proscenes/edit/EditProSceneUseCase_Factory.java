/*
 * Builds EditProSceneUseCase objects from six providers kept since construction: a Context, the
 * accessory manager, the lighting switcher controller, the control model list manager, a
 * ProScenesProvider and the scene connector. get resolves all six and passes them to newInstance,
 * the only place the use-case constructor is called. create does the same as the constructor.
 * newInstance lets a caller that already holds the six values build a use case without any
 * providers.
 */
package com.valtenia.android.controlcenter.ui.proscenes.edit;

import android.content.Context;

import com.valtenia.android.controlcenter.core.AccessoryManager;
import com.valtenia.android.controlcenter.core.lighting.LightingSwitcherController;
import com.valtenia.android.controlcenter.feature.proscenes.scenes.ProScenesProvider;
import com.valtenia.android.controlcenter.ui.controlcenter.ControlModelListManager;
import com.valtenia.android.controlcenter.ui.proscenes.ai.ArtificialIntelligenceSceneConnector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditProSceneUseCase_Factory implements Factory<EditProSceneUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<AccessoryManager> accessoryManagerProvider;

  private final Provider<LightingSwitcherController> lightingSwitcherControllerProvider;

  private final Provider<ControlModelListManager> controlModelListManagerProvider;

  /**
   * This field is a Provider of ProScenesProvider. newInstance's parameter with the same name
   * receives the resolved ProScenesProvider, not a Provider.
   */
  private final Provider<ProScenesProvider> proSceneProvider;

  /**
   * Has the same type as the provider in AiGenerationUseCase_Factory. Whether both use cases end
   * up with one connector depends on how that provider is scoped.
   */
  private final Provider<ArtificialIntelligenceSceneConnector> artificialIntelligenceSceneConnectorProvider;

  public EditProSceneUseCase_Factory(Provider<Context> contextProvider,
      Provider<AccessoryManager> accessoryManagerProvider,
      Provider<LightingSwitcherController> lightingSwitcherControllerProvider,
      Provider<ControlModelListManager> controlModelListManagerProvider,
      Provider<ProScenesProvider> proSceneProvider,
      Provider<ArtificialIntelligenceSceneConnector> artificialIntelligenceSceneConnectorProvider) {
    this.contextProvider = contextProvider;
    this.accessoryManagerProvider = accessoryManagerProvider;
    this.lightingSwitcherControllerProvider = lightingSwitcherControllerProvider;
    this.controlModelListManagerProvider = controlModelListManagerProvider;
    this.proSceneProvider = proSceneProvider;
    this.artificialIntelligenceSceneConnectorProvider = artificialIntelligenceSceneConnectorProvider;
  }

  @Override
  public EditProSceneUseCase get() {
    // Resolves the providers left to right in constructor-parameter order, and does so on every
    // call. If any provider throws, no use case is built, and the providers already resolved in
    // that call are not used.
    return newInstance(contextProvider.get(), accessoryManagerProvider.get(), lightingSwitcherControllerProvider.get(), controlModelListManagerProvider.get(), proSceneProvider.get(), artificialIntelligenceSceneConnectorProvider.get());
  }

  public static EditProSceneUseCase_Factory create(Provider<Context> contextProvider,
      Provider<AccessoryManager> accessoryManagerProvider,
      Provider<LightingSwitcherController> lightingSwitcherControllerProvider,
      Provider<ControlModelListManager> controlModelListManagerProvider,
      Provider<ProScenesProvider> proSceneProvider,
      Provider<ArtificialIntelligenceSceneConnector> artificialIntelligenceSceneConnectorProvider) {
    return new EditProSceneUseCase_Factory(contextProvider, accessoryManagerProvider, lightingSwitcherControllerProvider, controlModelListManagerProvider, proSceneProvider, artificialIntelligenceSceneConnectorProvider);
  }

  /**
   * The parameter order must match EditProSceneUseCase's constructor exactly. Several parameters
   * have distinct types, so swapping them would fail to compile rather than silently mix them up.
   */
  public static EditProSceneUseCase newInstance(Context context, AccessoryManager accessoryManager,
      LightingSwitcherController lightingSwitcherController,
      ControlModelListManager controlModelListManager, ProScenesProvider proSceneProvider,
      ArtificialIntelligenceSceneConnector artificialIntelligenceSceneConnector) {
    return new EditProSceneUseCase(context, accessoryManager, lightingSwitcherController, controlModelListManager, proSceneProvider, artificialIntelligenceSceneConnector);
  }
}
