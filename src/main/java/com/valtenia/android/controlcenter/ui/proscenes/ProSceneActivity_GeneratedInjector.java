/*
 * Declares the method a Hilt component uses to inject a ProSceneActivity.
 */
package com.valtenia.android.controlcenter.ui.proscenes;

public interface ProSceneActivity_GeneratedInjector {
  void injectProSceneActivity(ProSceneActivity proSceneActivity);
}
