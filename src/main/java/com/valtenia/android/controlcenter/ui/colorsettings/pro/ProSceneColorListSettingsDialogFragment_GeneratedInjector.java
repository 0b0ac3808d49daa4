/*
 * Declares one method that takes a ProSceneColorListSettingsDialogFragment so a Dagger component
 * implementing it can inject that fragment's members.
 */
package com.valtenia.android.controlcenter.ui.colorsettings.pro;

public interface ProSceneColorListSettingsDialogFragment_GeneratedInjector {
  void injectProSceneColorListSettingsDialogFragment(
      ProSceneColorListSettingsDialogFragment proSceneColorListSettingsDialogFragment);
}
