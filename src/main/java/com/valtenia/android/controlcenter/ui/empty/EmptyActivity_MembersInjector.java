/*
 * Fills the accessoryManager field of an EmptyActivity with a value from a provider held since
 * construction. injectMembers gets one value per call and passes it to the static setter. The
 * setter writes the field directly, so that field must be visible from this package.
 */
package com.valtenia.android.controlcenter.ui.empty;

import com.valtenia.android.controlcenter.core.AccessoryManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EmptyActivity_MembersInjector implements MembersInjector<EmptyActivity> {
  private final Provider<AccessoryManager> accessoryManagerProvider;

  public EmptyActivity_MembersInjector(Provider<AccessoryManager> accessoryManagerProvider) {
    this.accessoryManagerProvider = accessoryManagerProvider;
  }

  public static MembersInjector<EmptyActivity> create(
      Provider<AccessoryManager> accessoryManagerProvider) {
    return new EmptyActivity_MembersInjector(accessoryManagerProvider);
  }

  @Override
  public void injectMembers(EmptyActivity instance) {
    // The provider is asked again on every injection, so its scoping alone decides whether
    // activities share one AccessoryManager.
    injectAccessoryManager(instance, accessoryManagerProvider.get());
  }

  public static void injectAccessoryManager(EmptyActivity instance,
      AccessoryManager accessoryManager) {
    instance.accessoryManager = accessoryManager;
  }
}
