package com.valtenia.android.controlcenter;

/**
 * Entry point through which the component injects the App instance.
 */
public interface App_GeneratedInjector {
  void injectApp(App app);
}
