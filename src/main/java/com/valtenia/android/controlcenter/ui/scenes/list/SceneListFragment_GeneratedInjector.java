/*
 * Hook Hilt's component uses to fill the injected fields of a SceneListFragment.
 */
package com.valtenia.android.controlcenter.ui.scenes.list;

public interface SceneListFragment_GeneratedInjector {
  void injectSceneListFragment(SceneListFragment sceneListFragment);
}
