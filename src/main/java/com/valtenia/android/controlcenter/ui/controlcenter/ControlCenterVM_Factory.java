/*
 * Creates ControlCenterVM instances: each get() pulls a ControlCenterUseCase and a
 * SavedStateHandle from their providers and passes them to newInstance, which calls the view model
 * constructor; create() wraps a pair of providers in a new factory.
 */
package com.valtenia.android.controlcenter.ui.controlcenter;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ControlCenterVM_Factory implements Factory<ControlCenterVM> {
  private final Provider<ControlCenterUseCase> useCaseProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public ControlCenterVM_Factory(Provider<ControlCenterUseCase> useCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.useCaseProvider = useCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ControlCenterVM get() {
    // A use case is requested from its provider on every call, so whether instances are shared
    // depends on that provider's scope.
    return newInstance(useCaseProvider.get(), savedStateHandleProvider.get());
  }

  public static ControlCenterVM_Factory create(Provider<ControlCenterUseCase> useCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ControlCenterVM_Factory(useCaseProvider, savedStateHandleProvider);
  }

  public static ControlCenterVM newInstance(ControlCenterUseCase useCase,
      SavedStateHandle savedStateHandle) {
    return new ControlCenterVM(useCase, savedStateHandle);
  }
}
