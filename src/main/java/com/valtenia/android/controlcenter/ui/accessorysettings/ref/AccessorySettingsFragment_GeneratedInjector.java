/*
 * The fragment component calls this to fill an AccessorySettingsFragment's injected fields.
 */
package com.valtenia.android.controlcenter.ui.accessorysettings.ref;

public interface AccessorySettingsFragment_GeneratedInjector {
  void injectAccessorySettingsFragment(AccessorySettingsFragment fragment);
}
