/*
 * Binds the dialog_fragment_remote_control_successfully_paired layout, a LinearLayout root with
 * one button, ok. inflate builds the tree and passes its root to bind. bind finds the button and
 * returns it with the root. If the id is missing, bind throws a NullPointerException naming the
 * resource, so a changed layout fails when it is bound rather than at first use.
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

public final class DialogFragmentRemoteControlSuccessfullyPairedBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Button ok;

  private DialogFragmentRemoteControlSuccessfullyPairedBinding(LinearLayout rootView,
      Button ok) {
    this.rootView = rootView;
    this.ok = ok;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogFragmentRemoteControlSuccessfullyPairedBinding inflate(
      LayoutInflater inflater) {
    // The single-argument form inflates with no parent, and the caller attaches getRoot() later.
    return inflate(inflater, null, false);
  }

  public static DialogFragmentRemoteControlSuccessfullyPairedBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself. With attachToParent true,
    // parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_fragment_remote_control_successfully_paired, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogFragmentRemoteControlSuccessfullyPairedBinding bind(View rootView) {
    // id holds the view being looked up, so the error can name the one that is missing.
    int id;
    // On a miss, the break skips the return, so control reaches the error path with id still set
    // to the missing view.
    missingId: {
      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      // The root is cast unchecked, so a layout whose root is not a LinearLayout fails here with a
      // ClassCastException.
      return new DialogFragmentRemoteControlSuccessfullyPairedBinding((LinearLayout) rootView, ok);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
