package com.valtenia.android.controlcenter.ui.accessorysettings;

/**
 * Entry point that fills an AccessorySettingsActivity's injected fields in one call.
 */
public interface AccessorySettingsActivity_GeneratedInjector {
  void injectAccessorySettingsActivity(AccessorySettingsActivity accessorySettingsActivity);
}
