package com.valtenia.android.controlcenter.ui;

/**
 * Implemented by the component. Calling it fills the members declared on BaseActivity.
 */
public interface BaseActivity_GeneratedInjector {
  void injectBaseActivity(BaseActivity baseActivity);
}
