/*
 * Builds ControlBehaviorUseCase instances for Dagger from three providers: a connection observer,
 * an accessory manager and a lighting switcher controller. The constructor only stores the
 * providers. Each get() call asks every provider for a value and passes the three results, in that
 * order, to newInstance, which calls the use case constructor. create() is the static entry point
 * that wraps given providers in a new factory.
 */
package com.valtenia.android.controlcenter.ui.controlbehavior;

import com.valtenia.android.controlcenter.core.AccessoryManager;
import com.valtenia.android.controlcenter.core.lighting.LightingSwitcherController;
import com.valtenia.android.controlcenter.observers.ConnectionObserver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ControlBehaviorUseCase_Factory implements Factory<ControlBehaviorUseCase> {
  private final Provider<ConnectionObserver> connectionObserverProvider;

  private final Provider<AccessoryManager> accessoryManagerProvider;

  private final Provider<LightingSwitcherController> lightingSwitcherControllerProvider;

  public ControlBehaviorUseCase_Factory(Provider<ConnectionObserver> connectionObserverProvider,
      Provider<AccessoryManager> accessoryManagerProvider,
      Provider<LightingSwitcherController> lightingSwitcherControllerProvider) {
    this.connectionObserverProvider = connectionObserverProvider;
    this.accessoryManagerProvider = accessoryManagerProvider;
    this.lightingSwitcherControllerProvider = lightingSwitcherControllerProvider;
  }

  /**
   * Resolves the providers afresh on each call, so whether use case instances share dependencies
   * depends on how the providers themselves scope them.
   */
  @Override
  public ControlBehaviorUseCase get() {
    return newInstance(connectionObserverProvider.get(), accessoryManagerProvider.get(), lightingSwitcherControllerProvider.get());
  }

  public static ControlBehaviorUseCase_Factory create(
      Provider<ConnectionObserver> connectionObserverProvider,
      Provider<AccessoryManager> accessoryManagerProvider,
      Provider<LightingSwitcherController> lightingSwitcherControllerProvider) {
    return new ControlBehaviorUseCase_Factory(connectionObserverProvider, accessoryManagerProvider, lightingSwitcherControllerProvider);
  }

  /**
   * Static so callers that already hold the three dependencies can build the use case without any
   * providers.
   */
  public static ControlBehaviorUseCase newInstance(ConnectionObserver connectionObserver,
      AccessoryManager accessoryManager, LightingSwitcherController lightingSwitcherController) {
    return new ControlBehaviorUseCase(connectionObserver, accessoryManager, lightingSwitcherController);
  }
}
