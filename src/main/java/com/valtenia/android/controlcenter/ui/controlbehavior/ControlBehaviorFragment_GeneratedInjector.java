/*
 * Declares the one method a component uses to inject a ControlBehaviorFragment's dependencies.
 */
package com.valtenia.android.controlcenter.ui.controlbehavior;

public interface ControlBehaviorFragment_GeneratedInjector {
  void injectControlBehaviorFragment(ControlBehaviorFragment fragment);
}
