/*
 * Fills the dialogFactory and uiRepository fields of a ColorSettingsDialogFragment that already
 * exists, using field injection rather than constructor injection. injectMembers() resolves each
 * provider and routes the value through a static setter. The setters can also be called on their
 * own with values in hand.
 */
package com.valtenia.android.controlcenter.ui.colorsettings.common;

import com.valtenia.android.controlcenter.repository.UIRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ColorSettingsDialogFragment_MembersInjector implements MembersInjector<ColorSettingsDialogFragment> {
  private final Provider<ColorSettingsDialogFactory> dialogFactoryProvider;

  private final Provider<UIRepository> uiRepositoryProvider;

  public ColorSettingsDialogFragment_MembersInjector(
      Provider<ColorSettingsDialogFactory> dialogFactoryProvider,
      Provider<UIRepository> uiRepositoryProvider) {
    this.dialogFactoryProvider = dialogFactoryProvider;
    this.uiRepositoryProvider = uiRepositoryProvider;
  }

  public static MembersInjector<ColorSettingsDialogFragment> create(
      Provider<ColorSettingsDialogFactory> dialogFactoryProvider,
      Provider<UIRepository> uiRepositoryProvider) {
    return new ColorSettingsDialogFragment_MembersInjector(dialogFactoryProvider, uiRepositoryProvider);
  }

  @Override
  public void injectMembers(ColorSettingsDialogFragment instance) {
    // Each field is set from its own provider lookup. The two assignments are independent, so
    // their order does not change the result.
    injectDialogFactory(instance, dialogFactoryProvider.get());
    injectUiRepository(instance, uiRepositoryProvider.get());
  }

  public static void injectDialogFactory(ColorSettingsDialogFragment instance,
      ColorSettingsDialogFactory dialogFactory) {
    // Assigning the field directly requires it to be visible from this package, so it cannot be
    // made private.
    instance.dialogFactory = dialogFactory;
  }

  public static void injectUiRepository(ColorSettingsDialogFragment instance,
      UIRepository uiRepository) {
    instance.uiRepository = uiRepository;
  }
}
