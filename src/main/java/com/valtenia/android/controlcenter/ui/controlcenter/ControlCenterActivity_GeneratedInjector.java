/*
 * Declares the one method a component uses to inject a ControlCenterActivity's dependencies.
 */
package com.valtenia.android.controlcenter.ui.controlcenter;

public interface ControlCenterActivity_GeneratedInjector {
  void injectControlCenterActivity(ControlCenterActivity activity);
}
