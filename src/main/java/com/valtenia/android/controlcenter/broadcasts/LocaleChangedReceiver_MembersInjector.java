/*
 * Fills the shortcutsManager field of an existing LocaleChangedReceiver: injectMembers asks the
 * stored provider for a ShortcutsManager on every call and hands it to the static
 * injectShortcutsManager.
 */
package com.valtenia.android.controlcenter.broadcasts;

import com.valtenia.android.controlcenter.core.ShortcutsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocaleChangedReceiver_MembersInjector implements MembersInjector<LocaleChangedReceiver> {
  private final Provider<ShortcutsManager> shortcutsManagerProvider;

  public LocaleChangedReceiver_MembersInjector(
      Provider<ShortcutsManager> shortcutsManagerProvider) {
    this.shortcutsManagerProvider = shortcutsManagerProvider;
  }

  public static MembersInjector<LocaleChangedReceiver> create(
      Provider<ShortcutsManager> shortcutsManagerProvider) {
    return new LocaleChangedReceiver_MembersInjector(shortcutsManagerProvider);
  }

  @Override
  public void injectMembers(LocaleChangedReceiver instance) {
    injectShortcutsManager(instance, shortcutsManagerProvider.get());
  }

  public static void injectShortcutsManager(LocaleChangedReceiver instance,
      ShortcutsManager shortcutsManager) {
    // Assigns the field directly from another class, so the field cannot be private; a null
    // argument is stored unchanged.
    instance.shortcutsManager = shortcutsManager;
  }
}
