/*
 * Hook Hilt's component uses to fill the injected fields of a SettingsFragment.
 */
package com.valtenia.android.controlcenter.ui.settings;

public interface SettingsFragment_GeneratedInjector {
  void injectSettingsFragment(SettingsFragment settingsFragment);
}
