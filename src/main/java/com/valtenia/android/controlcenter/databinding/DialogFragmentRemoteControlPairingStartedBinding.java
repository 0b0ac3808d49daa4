/*
 * Binds the dialog_fragment_remote_control_pairing_started layout, a LinearLayout root holding one
 * button, cancel. inflate builds the tree and passes its root to bind. bind resolves the button by
 * id and wraps it with the root. A missing cancel id stops binding with a NullPointerException
 * whose message ends with the resource's full name.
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

public final class DialogFragmentRemoteControlPairingStartedBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Button cancel;

  private DialogFragmentRemoteControlPairingStartedBinding(LinearLayout rootView,
      Button cancel) {
    this.rootView = rootView;
    this.cancel = cancel;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogFragmentRemoteControlPairingStartedBinding inflate(
      LayoutInflater inflater) {
    // Inflates detached, with a null parent, so getRoot() is not yet in any hierarchy.
    return inflate(inflater, null, false);
  }

  public static DialogFragmentRemoteControlPairingStartedBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout's own root. That root is then added
    // to parent by hand, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_fragment_remote_control_pairing_started, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogFragmentRemoteControlPairingStartedBinding bind(View rootView) {
    // id holds the view being looked up, so the error can name the one that is missing.
    int id;
    // A failed lookup breaks out of the block, skipping construction, and falls through to the
    // shared error path that reads id.
    missingId: {
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // The unchecked cast requires the layout root to be a LinearLayout, otherwise a
      // ClassCastException is thrown.
      return new DialogFragmentRemoteControlPairingStartedBinding((LinearLayout) rootView, cancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
