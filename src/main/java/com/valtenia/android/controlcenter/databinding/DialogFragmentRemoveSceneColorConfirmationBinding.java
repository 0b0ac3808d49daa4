/*
 * Binds the dialog_fragment_remove_scene_color_confirmation layout, a LinearLayout root with two
 * buttons, cancel and remove. inflate builds the tree and hands its root to bind. bind resolves
 * the buttons in order and returns them with the root. The first missing id ends binding with a
 * NullPointerException whose message carries the resource's full name.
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

public final class DialogFragmentRemoveSceneColorConfirmationBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Button cancel;

  public final Button remove;

  private DialogFragmentRemoveSceneColorConfirmationBinding(LinearLayout rootView,
      Button cancel, Button remove) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.remove = remove;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogFragmentRemoveSceneColorConfirmationBinding inflate(
      LayoutInflater inflater) {
    // Inflates detached, with a null parent, so the returned binding's root is not in any
    // hierarchy yet.
    return inflate(inflater, null, false);
  }

  public static DialogFragmentRemoveSceneColorConfirmationBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout root rather than parent. If
    // attachToParent is true, that root is added to parent afterwards, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_fragment_remove_scene_color_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogFragmentRemoveSceneColorConfirmationBinding bind(View rootView) {
    // id holds the view being looked up, so the error can name the one that is missing.
    int id;
    // Lookups go cancel, then remove, and stop at the first null. A layout without cancel
    // therefore reports cancel even if remove is missing too.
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

      // The root is cast unchecked to LinearLayout, so any other root type raises a
      // ClassCastException here.
      return new DialogFragmentRemoveSceneColorConfirmationBinding((LinearLayout) rootView, cancel,
          remove);
    }
    // id still holds the id whose lookup failed, so the message names exactly the missing button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
