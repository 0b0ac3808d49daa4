/*
 * Creates EditSceneVM objects from a Provider of EditSceneUseCase and a Provider of
 * SavedStateHandle. Nothing is resolved until get is called. get asks both Providers on each call
 * and forwards the values to newInstance, so every call builds a fresh view model around whatever
 * use case its Provider returns.
 */
package com.valtenia.android.controlcenter.ui.scenes.edit;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditSceneVM_Factory implements Factory<EditSceneVM> {
  private final Provider<EditSceneUseCase> useCaseProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public EditSceneVM_Factory(Provider<EditSceneUseCase> useCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.useCaseProvider = useCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public EditSceneVM get() {
    return newInstance(useCaseProvider.get(), savedStateHandleProvider.get());
  }

  public static EditSceneVM_Factory create(Provider<EditSceneUseCase> useCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new EditSceneVM_Factory(useCaseProvider, savedStateHandleProvider);
  }

  public static EditSceneVM newInstance(EditSceneUseCase useCase,
      SavedStateHandle savedStateHandle) {
    return new EditSceneVM(useCase, savedStateHandle);
  }
}
