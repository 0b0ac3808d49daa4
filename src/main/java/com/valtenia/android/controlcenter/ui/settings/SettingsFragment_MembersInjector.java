package com.valtenia.android.controlcenter.ui.settings;

import com.valtenia.android.controlcenter.core.PrefManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<PrefManager> prefManagerProvider;

  public SettingsFragment_MembersInjector(Provider<PrefManager> prefManagerProvider) {
    this.prefManagerProvider = prefManagerProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<PrefManager> prefManagerProvider) {
    return new SettingsFragment_MembersInjector(prefManagerProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    injectPrefManager(instance, prefManagerProvider.get());
  }

  public static void injectPrefManager(SettingsFragment instance, PrefManager prefManager) {
    instance.prefManager = prefManager;
  }
}
