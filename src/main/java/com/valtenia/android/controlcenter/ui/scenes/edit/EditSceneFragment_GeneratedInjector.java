/*
 * Declares one hook that injects dependencies into an existing EditSceneFragment.
 */
package com.valtenia.android.controlcenter.ui.scenes.edit;

public interface EditSceneFragment_GeneratedInjector {
  void injectEditSceneFragment(EditSceneFragment editSceneFragment);
}
