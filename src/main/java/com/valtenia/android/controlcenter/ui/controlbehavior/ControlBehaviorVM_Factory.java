/*
 * Creates ControlBehaviorVM instances by pulling a ControlBehaviorUseCase and a SavedStateHandle
 * from their providers on each get() call and handing them to newInstance, which invokes the view
 * model constructor; create() wraps a pair of providers in a new factory.
 */
package com.valtenia.android.controlcenter.ui.controlbehavior;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ControlBehaviorVM_Factory implements Factory<ControlBehaviorVM> {
  private final Provider<ControlBehaviorUseCase> useCaseProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public ControlBehaviorVM_Factory(Provider<ControlBehaviorUseCase> useCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.useCaseProvider = useCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ControlBehaviorVM get() {
    // The use case provider is asked before the saved-state provider, matching the constructor's
    // argument order.
    return newInstance(useCaseProvider.get(), savedStateHandleProvider.get());
  }

  public static ControlBehaviorVM_Factory create(
      Provider<ControlBehaviorUseCase> useCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ControlBehaviorVM_Factory(useCaseProvider, savedStateHandleProvider);
  }

  public static ControlBehaviorVM newInstance(ControlBehaviorUseCase useCase,
      SavedStateHandle savedStateHandle) {
    return new ControlBehaviorVM(useCase, savedStateHandle);
  }
}
