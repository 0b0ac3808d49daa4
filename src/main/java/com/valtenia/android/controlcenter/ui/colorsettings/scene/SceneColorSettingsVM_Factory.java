/*
 * Builds SceneColorSettingsVM instances for Dagger from three providers, with the same shape as
 * the pro list factory. Each get call reads the color settings use case, the scene color edit use
 * case and the saved state handle, then passes them to newInstance, which calls the view model
 * constructor. Whether those values are fresh or shared is decided by their bindings.
 */
package com.valtenia.android.controlcenter.ui.colorsettings.scene;

import androidx.lifecycle.SavedStateHandle;

import com.valtenia.android.controlcenter.ui.colorsettings.common.ColorSettingsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SceneColorSettingsVM_Factory implements Factory<SceneColorSettingsVM> {
  /**
   * Providers are stored, so nothing is resolved before get.
   */
  private final Provider<ColorSettingsUseCase> colorSettingsUseCaseProvider;

  private final Provider<EditSceneColorsUseCase> editSceneColorsUseCaseProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public SceneColorSettingsVM_Factory(Provider<ColorSettingsUseCase> colorSettingsUseCaseProvider,
      Provider<EditSceneColorsUseCase> editSceneColorsUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.colorSettingsUseCaseProvider = colorSettingsUseCaseProvider;
    this.editSceneColorsUseCaseProvider = editSceneColorsUseCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public SceneColorSettingsVM get() {
    // The providers are read again on each call, so every get yields a new view model. The
    // argument order must match the constructor's parameters.
    return newInstance(colorSettingsUseCaseProvider.get(), editSceneColorsUseCaseProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Static equivalent of the constructor. A null provider fails only later, in get.
   */
  public static SceneColorSettingsVM_Factory create(
      Provider<ColorSettingsUseCase> colorSettingsUseCaseProvider,
      Provider<EditSceneColorsUseCase> editSceneColorsUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new SceneColorSettingsVM_Factory(colorSettingsUseCaseProvider, editSceneColorsUseCaseProvider, savedStateHandleProvider);
  }

  /**
   * Lets a caller build the view model directly from dependencies it already has.
   */
  public static SceneColorSettingsVM newInstance(ColorSettingsUseCase colorSettingsUseCase,
      EditSceneColorsUseCase editSceneColorsUseCase, SavedStateHandle savedStateHandle) {
    return new SceneColorSettingsVM(colorSettingsUseCase, editSceneColorsUseCase, savedStateHandle);
  }
}
