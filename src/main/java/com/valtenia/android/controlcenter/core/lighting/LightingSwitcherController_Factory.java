/*
 * Creates LightingSwitcherController objects for Dagger from three providers: a
 * ControlModelListManager, an AccessoryManager and a CoroutineScope. The constructor and create
 * only store the providers. get() reads all three and hands them to newInstance, which passes them
 * to the controller constructor in the same order. Nothing is resolved until get() runs, so
 * building the factory itself never touches the dependencies.
 */
package com.valtenia.android.controlcenter.core.lighting;

import com.valtenia.android.controlcenter.core.AccessoryManager;
import com.valtenia.android.controlcenter.ui.controlcenter.ControlModelListManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class LightingSwitcherController_Factory implements Factory<LightingSwitcherController> {
  private final Provider<ControlModelListManager> controlModelListManagerProvider;

  private final Provider<AccessoryManager> accessoryManagerProvider;

  /**
   * The CoroutineScope that arrives as applicationScope. The factory only passes it to the
   * controller and never launches work in it.
   */
  private final Provider<CoroutineScope> applicationScopeProvider;

  public LightingSwitcherController_Factory(
      Provider<ControlModelListManager> controlModelListManagerProvider,
      Provider<AccessoryManager> accessoryManagerProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    this.controlModelListManagerProvider = controlModelListManagerProvider;
    this.accessoryManagerProvider = accessoryManagerProvider;
    this.applicationScopeProvider = applicationScopeProvider;
  }

  @Override
  public LightingSwitcherController get() {
    // The providers are read left to right on each call, so any provider with side effects runs in
    // that order. No value is kept, so every get() builds a separate controller.
    return newInstance(controlModelListManagerProvider.get(), accessoryManagerProvider.get(), applicationScopeProvider.get());
  }

  public static LightingSwitcherController_Factory create(
      Provider<ControlModelListManager> controlModelListManagerProvider,
      Provider<AccessoryManager> accessoryManagerProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    return new LightingSwitcherController_Factory(controlModelListManagerProvider, accessoryManagerProvider, applicationScopeProvider);
  }

  public static LightingSwitcherController newInstance(
      ControlModelListManager controlModelListManager, AccessoryManager accessoryManager,
      CoroutineScope applicationScope) {
    return new LightingSwitcherController(controlModelListManager, accessoryManager, applicationScope);
  }
}
