/*
 * Declares one hook that injects dependencies into an existing ProSceneListFragment.
 */
package com.valtenia.android.controlcenter.ui.proscenes.list;

public interface ProSceneListFragment_GeneratedInjector {
  void injectProSceneListFragment(ProSceneListFragment proSceneListFragment);
}
