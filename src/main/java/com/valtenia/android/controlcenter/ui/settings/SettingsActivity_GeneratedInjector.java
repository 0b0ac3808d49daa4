/*
 * Hook Hilt's component uses to fill the injected fields of a SettingsActivity.
 */
package com.valtenia.android.controlcenter.ui.settings;

public interface SettingsActivity_GeneratedInjector {
  void injectSettingsActivity(SettingsActivity settingsActivity);
}
