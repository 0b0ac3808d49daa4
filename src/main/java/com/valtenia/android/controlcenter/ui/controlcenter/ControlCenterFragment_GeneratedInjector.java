/*
 * Declares the one method a component uses to inject a ControlCenterFragment's dependencies.
 */
package com.valtenia.android.controlcenter.ui.controlcenter;

public interface ControlCenterFragment_GeneratedInjector {
  void injectControlCenterFragment(ControlCenterFragment fragment);
}
