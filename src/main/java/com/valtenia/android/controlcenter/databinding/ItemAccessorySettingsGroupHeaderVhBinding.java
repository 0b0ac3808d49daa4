/*
 * Binds the group header row, a FrameLayout root holding one title TextView, and fails in bind if
 * that title is absent.
 */
package com.valtenia.android.controlcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtenia.android.controlcenter.R;

public final class ItemAccessorySettingsGroupHeaderVhBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The single child bound here; its presence is checked by bind before the instance exists.
   */
  @NonNull
  public final TextView tvTitle;

  private ItemAccessorySettingsGroupHeaderVhBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccessorySettingsGroupHeaderVhBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccessorySettingsGroupHeaderVhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the row's own root rather than parent, so bind searches the
    // right tree.
    View root = inflater.inflate(R.layout.item_accessory_settings_group_header_vh, parent, false);
    // Attaching requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccessorySettingsGroupHeaderVhBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the missing view for the error message.
    int id;
    missingId: {
      id = R.id.tvTitle;
      // The search covers only this root's children, so other rows using the same tvTitle id do
      // not interfere.
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws a ClassCastException.
      return new ItemAccessorySettingsGroupHeaderVhBinding((FrameLayout) rootView, tvTitle);
    }
    // Reached only when tvTitle was not found, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
