/*
 * Binds the activity_base layout to typed fields. inflate builds the view tree and hands its root
 * to bind. bind looks up the baseFragment, statusBar and toolbar ids and wraps the three views
 * together with the root. bind also accepts a tree inflated elsewhere, provided its root is a
 * LinearLayout and all three ids are present.
 */
package com.valtenia.android.controlcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtenia.android.controlcenter.R;

public final class ActivityBaseBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final FrameLayout baseFragment;

  public final View statusBar;

  public final Toolbar toolbar;

  private ActivityBaseBinding(LinearLayout rootView, FrameLayout baseFragment,
      View statusBar, Toolbar toolbar) {
    this.rootView = rootView;
    this.baseFragment = baseFragment;
    this.statusBar = statusBar;
    this.toolbar = toolbar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityBaseBinding inflate(LayoutInflater inflater) {
    // Passing a null parent and false means the view is inflated detached, and the caller must add
    // getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  public static ActivityBaseBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, LayoutInflater returns the layout's own root rather than parent,
    // and bind needs that root. The view is then added by hand, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityBaseBinding bind(View rootView) {
    // id holds the view being looked up, so the error can name the one that is missing.
    int id;
    // Lookups run in a fixed order and the first miss breaks out of the block. For example, if
    // both statusBar and toolbar are absent, the error names only statusBar.
    missingId: {
      id = R.id.baseFragment;
      FrameLayout baseFragment = ViewBindings.findChildViewById(rootView, id);
      if (baseFragment == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast without a check, so a tree whose root is not a LinearLayout fails here
      // with a ClassCastException rather than the missing-view error.
      return new ActivityBaseBinding((LinearLayout) rootView, baseFragment, statusBar, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
