/*
 * Binds the dialog_studio_mode_deny layout to its description text view and OK button, with a
 * RelativeLayout root. The inflate overloads load the layout, optionally attach it, and then call
 * bind. bind resolves both children by id and throws on the first one missing.
 */
package com.valtenia.android.controlcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtenia.android.controlcenter.R;

public final class DialogStudioModeDenyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView denyDialogDescription;

  @NonNull
  public final Button okButton;

  private DialogStudioModeDenyBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView denyDialogDescription, @NonNull Button okButton) {
    this.rootView = rootView;
    this.denyDialogDescription = denyDialogDescription;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStudioModeDenyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStudioModeDenyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. A true attachToParent then requires a
    // non-null parent for the addView below.
    View root = inflater.inflate(R.layout.dialog_studio_mode_deny, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStudioModeDenyBinding bind(@NonNull View rootView) {
    int id;
    // The description is searched first, so if both views are missing the exception names
    // denyDialogDescription. If only ok_button is missing, id has been reassigned and the
    // exception names ok_button.
    missingId: {
      id = R.id.denyDialogDescription;
      TextView denyDialogDescription = ViewBindings.findChildViewById(rootView, id);
      if (denyDialogDescription == null) {
        break missingId;
      }

      id = R.id.ok_button;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new DialogStudioModeDenyBinding((RelativeLayout) rootView, denyDialogDescription,
          okButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
