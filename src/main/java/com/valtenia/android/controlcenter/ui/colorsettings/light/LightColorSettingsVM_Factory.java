/*
 * Builds LightColorSettingsVM for Dagger from a ColorSettingsUseCase and a SavedStateHandle held
 * as providers. get() resolves both and passes them to newInstance(), which alone calls the view
 * model's constructor. The argument order here must therefore track that constructor.
 */
package com.valtenia.android.controlcenter.ui.colorsettings.light;

import androidx.lifecycle.SavedStateHandle;

import com.valtenia.android.controlcenter.ui.colorsettings.common.ColorSettingsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LightColorSettingsVM_Factory implements Factory<LightColorSettingsVM> {
  private final Provider<ColorSettingsUseCase> useCaseProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public LightColorSettingsVM_Factory(Provider<ColorSettingsUseCase> useCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.useCaseProvider = useCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public LightColorSettingsVM get() {
    // The use case is resolved before the saved-state handle on every call, and nothing is cached,
    // so each get() yields a new view model.
    return newInstance(useCaseProvider.get(), savedStateHandleProvider.get());
  }

  public static LightColorSettingsVM_Factory create(
      Provider<ColorSettingsUseCase> useCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new LightColorSettingsVM_Factory(useCaseProvider, savedStateHandleProvider);
  }

  public static LightColorSettingsVM newInstance(ColorSettingsUseCase useCase,
      SavedStateHandle savedStateHandle) {
    return new LightColorSettingsVM(useCase, savedStateHandle);
  }
}
