/*
 * Binds the dialog_fragment_remove_fave_confirmation layout, a LinearLayout root with a cancel
 * button and a remove button. inflate builds the tree and passes its root to bind. bind looks up
 * both buttons in order and returns them with the root. The first id that cannot be found ends
 * binding with a NullPointerException carrying that resource's full name.
 */
package com.valtenia.android.controlcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtenia.android.controlcenter.R;

public final class DialogFragmentRemoveFaveConfirmationBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Button cancel;

  public final Button remove;

  private DialogFragmentRemoveFaveConfirmationBinding(LinearLayout rootView,
      Button cancel, Button remove) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.remove = remove;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogFragmentRemoveFaveConfirmationBinding inflate(
      LayoutInflater inflater) {
    // Inflates with no parent, leaving the caller to attach getRoot().
    return inflate(inflater, null, false);
  }

  public static DialogFragmentRemoveFaveConfirmationBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout's own root for bind. The root is then added to parent
    // by hand, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_fragment_remove_fave_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogFragmentRemoveFaveConfirmationBinding bind(View rootView) {
    // id holds the view being looked up, so the error can name the one that is missing.
    int id;
    // cancel is looked up before remove. If both are missing, the error names cancel, because the
    // block is left at the first miss.
    missingId: {
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.remove;
      Button remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      // The unchecked cast needs a LinearLayout root. The arguments follow the constructor order:
      // cancel, then remove.
      return new DialogFragmentRemoveFaveConfirmationBinding((LinearLayout) rootView, cancel,
          remove);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
