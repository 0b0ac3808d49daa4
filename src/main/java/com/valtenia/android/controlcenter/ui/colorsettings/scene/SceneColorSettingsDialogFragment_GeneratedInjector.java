/*
 * Declares one method that takes a SceneColorSettingsDialogFragment so a Dagger component can
 * inject its members.
 */
package com.valtenia.android.controlcenter.ui.colorsettings.scene;

public interface SceneColorSettingsDialogFragment_GeneratedInjector {
  void injectSceneColorSettingsDialogFragment(
      SceneColorSettingsDialogFragment sceneColorSettingsDialogFragment);
}
