/*
 * Dagger factory for SceneListVM that combines a SceneListUseCase with a SavedStateHandle. get()
 * resolves both providers and calls newInstance, which passes them to the SceneListVM constructor
 * in that order.
 */
package com.valtenia.android.controlcenter.ui.scenes.list;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SceneListVM_Factory implements Factory<SceneListVM> {
  private final Provider<SceneListUseCase> useCaseProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public SceneListVM_Factory(Provider<SceneListUseCase> useCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.useCaseProvider = useCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public SceneListVM get() {
    // Both providers are queried on every call, so each get() builds a new SceneListVM instead of
    // returning a cached one.
    return newInstance(useCaseProvider.get(), savedStateHandleProvider.get());
  }

  public static SceneListVM_Factory create(Provider<SceneListUseCase> useCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new SceneListVM_Factory(useCaseProvider, savedStateHandleProvider);
  }

  public static SceneListVM newInstance(SceneListUseCase useCase,
      SavedStateHandle savedStateHandle) {
    return new SceneListVM(useCase, savedStateHandle);
  }
}
