/*
 * Declares the method a Hilt component uses to inject an EmptyActivity.
 */
package com.valtenia.android.controlcenter.ui.empty;

public interface EmptyActivity_GeneratedInjector {
  void injectEmptyActivity(EmptyActivity emptyActivity);
}
