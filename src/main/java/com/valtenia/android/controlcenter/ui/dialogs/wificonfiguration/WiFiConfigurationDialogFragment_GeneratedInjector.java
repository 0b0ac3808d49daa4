/*
 * Declares the Hilt component method that injects fields into a WiFiConfigurationDialogFragment
 * instance.
 */
package com.valtenia.android.controlcenter.ui.dialogs.wificonfiguration;

public interface WiFiConfigurationDialogFragment_GeneratedInjector {
  void injectWiFiConfigurationDialogFragment(WiFiConfigurationDialogFragment wiFiConfigurationDialogFragment);
}
