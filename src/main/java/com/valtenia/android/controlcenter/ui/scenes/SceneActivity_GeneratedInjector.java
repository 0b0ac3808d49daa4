/*
 * Declares one hook that injects dependencies into an existing SceneActivity.
 */
package com.valtenia.android.controlcenter.ui.scenes;

public interface SceneActivity_GeneratedInjector {
  void injectSceneActivity(SceneActivity sceneActivity);
}
