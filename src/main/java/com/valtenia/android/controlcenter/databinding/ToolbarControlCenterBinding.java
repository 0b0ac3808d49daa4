/*
 * Binds toolbar_control_center. inflate() creates the layout under an optional parent and attaches
 * it only on request. bind() then finds the power checkbox and the settings icon and wraps them
 * with the root. Callers reach the views through the public fields and the root through getRoot().
 */
package com.valtenia.android.controlcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtenia.android.controlcenter.R;

/**
 * Typed references to the views of toolbar_control_center. After bind() returns, both fields are
 * non-null.
 */
public final class ToolbarControlCenterBinding implements ViewBinding {
  /**
   * bind() casts the given view to LinearLayout, so a root of any other type throws
   * ClassCastException.
   */
  private final LinearLayout rootView;

  public final CheckBox cbPowerAll;

  public final ImageView ivSettings;

  private ToolbarControlCenterBinding(LinearLayout rootView, CheckBox cbPowerAll,
      ImageView ivSettings) {
    this.rootView = rootView;
    this.cbPowerAll = cbPowerAll;
    this.ivSettings = ivSettings;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no container layout params and is not attached.
   */
  public static ToolbarControlCenterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ToolbarControlCenterBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, because addView below does that. With a null parent and
    // attachToParent true, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.toolbar_control_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up cbPowerAll and ivSettings in that order. The first missing view stops the lookup,
   * and its resource name goes into the exception.
   */
  public static ToolbarControlCenterBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.cbPowerAll;
      CheckBox cbPowerAll = ViewBindings.findChildViewById(rootView, id);
      if (cbPowerAll == null) {
        break missingId;
      }

      id = R.id.ivSettings;
      ImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivSettings == null) {
        break missingId;
      }

      return new ToolbarControlCenterBinding((LinearLayout) rootView, cbPowerAll, ivSettings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
