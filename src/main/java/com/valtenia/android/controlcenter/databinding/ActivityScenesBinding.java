/*
 * Binds the activity_scenes layout, which exposes only the statusBar view besides its
 * ConstraintLayout root. inflate builds the tree and hands the root to bind. bind checks for the
 * single required id and throws a NullPointerException naming the resource if it is missing.
 */
package com.valtenia.android.controlcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtenia.android.controlcenter.R;

public final class ActivityScenesBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final View statusBar;

  private ActivityScenesBinding(ConstraintLayout rootView, View statusBar) {
    this.rootView = rootView;
    this.statusBar = statusBar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityScenesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityScenesBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so that bind gets the layout root. If attachToParent is set, a
    // non-null parent must be given, because the root is added to it by hand.
    View root = inflater.inflate(R.layout.activity_scenes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityScenesBinding bind(View rootView) {
    // With only one required view, the lookup throws directly instead of tracking the id through a
    // labeled block. The message takes the resource's full name from getResourceName.
    View statusBar = ViewBindings.findChildViewById(rootView, R.id.statusBar);
    if (statusBar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.statusBar)));
    }

    // The unchecked cast fails with a ClassCastException if the root is not a ConstraintLayout.
    return new ActivityScenesBinding((ConstraintLayout) rootView, statusBar);
  }
}
