/*
 * Creates ProSceneListVM objects from a Provider of ProSceneListUseCase and a Provider of
 * SavedStateHandle. get resolves both Providers on each call and forwards the values to
 * newInstance, which invokes the view model constructor. No instance is cached here.
 */
package com.valtenia.android.controlcenter.ui.proscenes.list;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProSceneListVM_Factory implements Factory<ProSceneListVM> {
  private final Provider<ProSceneListUseCase> useCaseProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public ProSceneListVM_Factory(Provider<ProSceneListUseCase> useCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.useCaseProvider = useCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ProSceneListVM get() {
    // The use case is resolved before the SavedStateHandle, matching the constructor's parameter
    // order.
    return newInstance(useCaseProvider.get(), savedStateHandleProvider.get());
  }

  public static ProSceneListVM_Factory create(Provider<ProSceneListUseCase> useCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ProSceneListVM_Factory(useCaseProvider, savedStateHandleProvider);
  }

  public static ProSceneListVM newInstance(ProSceneListUseCase useCase,
      SavedStateHandle savedStateHandle) {
    return new ProSceneListVM(useCase, savedStateHandle);
  }
}
