/*
 * Builds AiGenerationVM objects from a use-case provider and a SavedStateHandle provider. get
 * resolves both and passes them to newInstance, which calls the constructor. create gives the same
 * result as the constructor.
 */
package com.valtenia.android.controlcenter.ui.proscenes.ai;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AiGenerationVM_Factory implements Factory<AiGenerationVM> {
  private final Provider<AiGenerationUseCase> useCaseProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public AiGenerationVM_Factory(Provider<AiGenerationUseCase> useCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.useCaseProvider = useCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public AiGenerationVM get() {
    // Resolves the use case first and the saved-state handle second, in the constructor's
    // parameter order, and again on every call.
    return newInstance(useCaseProvider.get(), savedStateHandleProvider.get());
  }

  public static AiGenerationVM_Factory create(Provider<AiGenerationUseCase> useCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new AiGenerationVM_Factory(useCaseProvider, savedStateHandleProvider);
  }

  public static AiGenerationVM newInstance(AiGenerationUseCase useCase,
      SavedStateHandle savedStateHandle) {
    return new AiGenerationVM(useCase, savedStateHandle);
  }
}
