/*
 * Declares the Hilt component method that injects fields into a NewAccessoryPickerDialogFragment
 * instance.
 */
package com.valtenia.android.controlcenter.ui.dialogs.accessorypicker;

public interface NewAccessoryPickerDialogFragment_GeneratedInjector {
  void injectNewAccessoryPickerDialogFragment(NewAccessoryPickerDialogFragment newAccessoryPickerDialogFragment);
}
