/*
 * Declares the hook through which Hilt injects dependencies into LightColorSettingsDialogFragment.
 */
package com.valtenia.android.controlcenter.ui.colorsettings.light;

public interface LightColorSettingsDialogFragment_GeneratedInjector {
  void injectLightColorSettingsDialogFragment(
      LightColorSettingsDialogFragment lightColorSettingsDialogFragment);
}
