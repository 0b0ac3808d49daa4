/*
 * Gives typed access to the title, the subtitle and the vAvailableFw view of one settings row
 * layout. The root view comes either from inflate, which creates
 * R.layout.item_accessory_settings_text_with_notification_vh, or from a view the caller already
 * has. In both cases bind checks that each child exists and builds the holder only if all three
 * are found.
 */
package com.valtenia.android.controlcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtenia.android.controlcenter.R;

public final class ItemAccessorySettingsTextWithNotificationVhBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vAvailableFw;

  private ItemAccessorySettingsTextWithNotificationVhBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvSubTitle, @NonNull TextView tvTitle, @NonNull View vAvailableFw) {
    this.rootView = rootView;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.vAvailableFw = vAvailableFw;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccessorySettingsTextWithNotificationVhBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccessorySettingsTextWithNotificationVhBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the view is added to parent by hand, so
    // attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.item_accessory_settings_text_with_notification_vh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccessorySettingsTextWithNotificationVhBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Checked last: when tvSubTitle and tvTitle are found but this view is not, id still equals
      // R.id.vAvailableFw at the break and the message names it.
      id = R.id.vAvailableFw;
      View vAvailableFw = ViewBindings.findChildViewById(rootView, id);
      if (vAvailableFw == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new ItemAccessorySettingsTextWithNotificationVhBinding((ConstraintLayout) rootView,
          tvSubTitle, tvTitle, vAvailableFw);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
