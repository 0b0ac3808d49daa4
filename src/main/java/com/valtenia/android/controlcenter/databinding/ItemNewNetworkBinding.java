/*
 * Wraps the item_new_network layout, whose root view is itself the CheckBox. No child lookup is
 * needed, so getRoot and cbAccessoryName refer to the same object.
 */
package com.valtenia.android.controlcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valtenia.android.controlcenter.R;

public final class ItemNewNetworkBinding implements ViewBinding {
  @NonNull
  private final CheckBox rootView;

  @NonNull
  public final CheckBox cbAccessoryName;

  private ItemNewNetworkBinding(@NonNull CheckBox rootView, @NonNull CheckBox cbAccessoryName) {
    this.rootView = rootView;
    this.cbAccessoryName = cbAccessoryName;
  }

  @Override
  @NonNull
  public CheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_new_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Rejects a null root up front with a NullPointerException whose message is "rootView".
   */
  @NonNull
  public static ItemNewNetworkBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast directly, so a layout whose root is not a CheckBox throws
    // ClassCastException here.
    CheckBox cbAccessoryName = (CheckBox) rootView;

    return new ItemNewNetworkBinding((CheckBox) rootView, cbAccessoryName);
  }
}
