/*
 * Wraps the empty row layout, whose only bound view is its ConstraintLayout root.
 */
package com.valtenia.android.controlcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valtenia.android.controlcenter.R;

public final class ItemAccessorySettingsEmptyVhBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemAccessorySettingsEmptyVhBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccessorySettingsEmptyVhBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccessorySettingsEmptyVhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // No attach here, so inflate returns the row's own root, which is what bind wraps.
    View root = inflater.inflate(R.layout.item_accessory_settings_empty_vh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccessorySettingsEmptyVhBinding bind(@NonNull View rootView) {
    // With no children to look up, nothing else touches rootView before the cast, and casting null
    // succeeds in Java. This check is what rejects a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws a ClassCastException if the layout's root is not a ConstraintLayout.
    return new ItemAccessorySettingsEmptyVhBinding((ConstraintLayout) rootView);
  }
}
