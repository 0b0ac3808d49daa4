/*
 * Declares the hook through which Hilt injects dependencies into BatterySettingsFragment.
 */
package com.valtenia.android.controlcenter.ui.batterysettings;

public interface BatterySettingsFragment_GeneratedInjector {
  void injectBatterySettingsFragment(BatterySettingsFragment batterySettingsFragment);
}
