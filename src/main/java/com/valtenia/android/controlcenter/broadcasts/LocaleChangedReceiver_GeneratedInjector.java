/*
 * Declares the method a Dagger component implements to fill a LocaleChangedReceiver's injected
 * fields.
 */
package com.valtenia.android.controlcenter.broadcasts;

public interface LocaleChangedReceiver_GeneratedInjector {
  void injectLocaleChangedReceiver(LocaleChangedReceiver localeChangedReceiver);
}
