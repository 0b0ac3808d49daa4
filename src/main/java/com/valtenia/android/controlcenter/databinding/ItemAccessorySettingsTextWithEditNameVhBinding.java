/*
 * Wraps one settings row layout in a holder with direct references to its subtitle edit field,
 * edit frame, subtitle text and title. Both inflate methods create
 * R.layout.item_accessory_settings_text_with_edit_name_vh and pass it to bind, which finds each
 * child by id and throws a NullPointerException naming the first id it cannot find. bind can also
 * be called on an existing view.
 */
package com.valtenia.android.controlcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtenia.android.controlcenter.R;

public final class ItemAccessorySettingsTextWithEditNameVhBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etSubTitle;

  @NonNull
  public final FrameLayout flEdit;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  private ItemAccessorySettingsTextWithEditNameVhBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etSubTitle, @NonNull FrameLayout flEdit, @NonNull TextView tvSubTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etSubTitle = etSubTitle;
    this.flEdit = flEdit;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccessorySettingsTextWithEditNameVhBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccessorySettingsTextWithEditNameVhBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater, and attaching is done by hand below,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_accessory_settings_text_with_edit_name_vh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccessorySettingsTextWithEditNameVhBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // id is set before each lookup so that it names the view that failed: if etSubTitle and
      // flEdit are found but tvSubTitle is not, the break leaves id at R.id.tvSubTitle and tvTitle
      // is never searched.
      id = R.id.etSubTitle;
      EditText etSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (etSubTitle == null) {
        break missingId;
      }

      id = R.id.flEdit;
      FrameLayout flEdit = ViewBindings.findChildViewById(rootView, id);
      if (flEdit == null) {
        break missingId;
      }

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

      // The cast expects the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException rather than the missing-view error.
      return new ItemAccessorySettingsTextWithEditNameVhBinding((ConstraintLayout) rootView,
          etSubTitle, flEdit, tvSubTitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
