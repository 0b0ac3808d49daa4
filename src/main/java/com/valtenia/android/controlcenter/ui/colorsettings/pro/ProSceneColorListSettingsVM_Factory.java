/*
 * Builds ProSceneColorListSettingsVM instances for Dagger from three providers. The constructor or
 * create stores the providers, and each get call pulls one value from every provider and passes
 * them to newInstance, which calls the view model constructor. Whether a provider hands back a
 * fresh or a shared object depends on how that dependency is bound, not on this class.
 */
package com.valtenia.android.controlcenter.ui.colorsettings.pro;

import androidx.lifecycle.SavedStateHandle;

import com.valtenia.android.controlcenter.ui.colorsettings.common.ColorSettingsUseCase;
import com.valtenia.android.controlcenter.ui.colorsettings.scene.EditSceneColorsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProSceneColorListSettingsVM_Factory implements Factory<ProSceneColorListSettingsVM> {
  /**
   * Providers are stored, not their values, so nothing is resolved until get runs.
   */
  private final Provider<ColorSettingsUseCase> colorSettingsUseCaseProvider;

  private final Provider<EditSceneColorsUseCase> editSceneColorsUseCaseProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public ProSceneColorListSettingsVM_Factory(
      Provider<ColorSettingsUseCase> colorSettingsUseCaseProvider,
      Provider<EditSceneColorsUseCase> editSceneColorsUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.colorSettingsUseCaseProvider = colorSettingsUseCaseProvider;
    this.editSceneColorsUseCaseProvider = editSceneColorsUseCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ProSceneColorListSettingsVM get() {
    // The providers are read again on every call, so two get calls build two separate view models.
    // The arguments go in the constructor's parameter order: color settings use case, scene color
    // edit use case, saved state handle.
    return newInstance(colorSettingsUseCaseProvider.get(), editSceneColorsUseCaseProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Static equivalent of the constructor. It does not check the providers for null, so a null
   * provider fails only when get is called.
   */
  public static ProSceneColorListSettingsVM_Factory create(
      Provider<ColorSettingsUseCase> colorSettingsUseCaseProvider,
      Provider<EditSceneColorsUseCase> editSceneColorsUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ProSceneColorListSettingsVM_Factory(colorSettingsUseCaseProvider, editSceneColorsUseCaseProvider, savedStateHandleProvider);
  }

  /**
   * Lets a caller that already holds all three dependencies build the view model directly, without
   * going through providers.
   */
  public static ProSceneColorListSettingsVM newInstance(
      ColorSettingsUseCase colorSettingsUseCase, EditSceneColorsUseCase editSceneColorsUseCase,
      SavedStateHandle savedStateHandle) {
    return new ProSceneColorListSettingsVM(colorSettingsUseCase, editSceneColorsUseCase, savedStateHandle);
  }
}
