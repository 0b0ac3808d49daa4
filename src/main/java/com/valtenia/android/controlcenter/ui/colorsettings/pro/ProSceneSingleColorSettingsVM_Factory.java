/*
 * Builds ProSceneSingleColorSettingsVM instances for Dagger from two providers: a color settings
 * use case and a saved state handle. The providers are stored at construction, and each get call
 * reads both of them and hands the values to newInstance, which calls the view model constructor.
 */
package com.valtenia.android.controlcenter.ui.colorsettings.pro;

import androidx.lifecycle.SavedStateHandle;

import com.valtenia.android.controlcenter.ui.colorsettings.common.ColorSettingsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProSceneSingleColorSettingsVM_Factory implements Factory<ProSceneSingleColorSettingsVM> {
  private final Provider<ColorSettingsUseCase> useCaseProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public ProSceneSingleColorSettingsVM_Factory(Provider<ColorSettingsUseCase> useCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.useCaseProvider = useCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ProSceneSingleColorSettingsVM get() {
    // Both providers are queried on every call, so each get returns a new view model. The argument
    // order must match the constructor's parameters.
    return newInstance(useCaseProvider.get(), savedStateHandleProvider.get());
  }

  public static ProSceneSingleColorSettingsVM_Factory create(
      Provider<ColorSettingsUseCase> useCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    // Static equivalent of the constructor. A null provider goes unnoticed until get runs.
    return new ProSceneSingleColorSettingsVM_Factory(useCaseProvider, savedStateHandleProvider);
  }

  /**
   * Builds the view model directly from values the caller already holds, without using providers.
   */
  public static ProSceneSingleColorSettingsVM newInstance(ColorSettingsUseCase useCase,
      SavedStateHandle savedStateHandle) {
    return new ProSceneSingleColorSettingsVM(useCase, savedStateHandle);
  }
}
