/*
 * Declares the method a Hilt component uses to inject an EditProSceneFragment.
 */
package com.valtenia.android.controlcenter.ui.proscenes.edit;

public interface EditProSceneFragment_GeneratedInjector {
  void injectEditProSceneFragment(EditProSceneFragment editProSceneFragment);
}
