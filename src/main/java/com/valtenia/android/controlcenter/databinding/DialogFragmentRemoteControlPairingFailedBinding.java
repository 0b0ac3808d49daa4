/*
 * Binds the dialog_fragment_remote_control_pairing_failed layout, a LinearLayout root with a
 * single button, ok. inflate builds the view tree and hands its root to bind. bind finds the
 * button by id and returns both the root and the button. If the ok id is absent, binding ends with
 * a NullPointerException that carries the resource's full name.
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

public final class DialogFragmentRemoteControlPairingFailedBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Button ok;

  private DialogFragmentRemoteControlPairingFailedBinding(LinearLayout rootView,
      Button ok) {
    this.rootView = rootView;
    this.ok = ok;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogFragmentRemoteControlPairingFailedBinding inflate(
      LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must place getRoot() in a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  public static DialogFragmentRemoteControlPairingFailedBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes LayoutInflater return the layout root instead of parent. A true
    // attachToParent then adds that root to parent, which must be non-null.
    View root = inflater.inflate(R.layout.dialog_fragment_remote_control_pairing_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogFragmentRemoteControlPairingFailedBinding bind(View rootView) {
    // id holds the view being looked up, so the error can name the one that is missing.
    int id;
    // The labeled block lets a failed lookup skip construction and fall through to the shared
    // error path that reads the id.
    missingId: {
      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      // The root is cast unchecked, so a root that is not a LinearLayout fails with a
      // ClassCastException.
      return new DialogFragmentRemoteControlPairingFailedBinding((LinearLayout) rootView, ok);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
