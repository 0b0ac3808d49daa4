/*
 * Builds EditProSceneVM objects from a use-case provider and a SavedStateHandle provider. get
 * resolves both and passes them to newInstance, which calls the constructor. create gives the same
 * result as the constructor.
 */
package com.valtenia.android.controlcenter.ui.proscenes.edit;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditProSceneVM_Factory implements Factory<EditProSceneVM> {
  private final Provider<EditProSceneUseCase> useCaseProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public EditProSceneVM_Factory(Provider<EditProSceneUseCase> useCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.useCaseProvider = useCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public EditProSceneVM get() {
    // Resolves the use case first and the saved-state handle second, in constructor order, and
    // again on every call.
    return newInstance(useCaseProvider.get(), savedStateHandleProvider.get());
  }

  public static EditProSceneVM_Factory create(Provider<EditProSceneUseCase> useCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new EditProSceneVM_Factory(useCaseProvider, savedStateHandleProvider);
  }

  public static EditProSceneVM newInstance(EditProSceneUseCase useCase,
      SavedStateHandle savedStateHandle) {
    return new EditProSceneVM(useCase, savedStateHandle);
  }
}
