/*
 * Binds the activity_main layout to typed fields. inflate builds the tree and passes its root to
 * bind, which finds favesLayout and the custom FavesView by id. bind returns them with the root as
 * a ConstraintLayout. Any missing id ends binding with a NullPointerException that names the
 * resource.
 */
package com.valtenia.android.controlcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtenia.android.controlcenter.R;
import com.valtenia.android.controlcenter.ui.faves.FavesView;

public final class ActivityMainBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final LinearLayout favesLayout;

  public final FavesView vFaves;

  private ActivityMainBinding(ConstraintLayout rootView,
      LinearLayout favesLayout, FavesView vFaves) {
    this.rootView = rootView;
    this.favesLayout = favesLayout;
    this.vFaves = vFaves;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the layout's own root for bind. When attachToParent is true, the
    // root is added to parent afterwards, so parent must not be null then.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMainBinding bind(View rootView) {
    // id holds the view being looked up, so the error can name the one that is missing.
    int id;
    // favesLayout is checked before vFaves. If the layout has neither, the error reports
    // favesLayout.
    missingId: {
      id = R.id.favesLayout;
      LinearLayout favesLayout = ViewBindings.findChildViewById(rootView, id);
      if (favesLayout == null) {
        break missingId;
      }

      id = R.id.vFaves;
      // The lookup result is assigned straight to FavesView, so a view with this id but of another
      // class fails with a ClassCastException, not with the missing-view message.
      FavesView vFaves = ViewBindings.findChildViewById(rootView, id);
      if (vFaves == null) {
        break missingId;
      }

      // The unchecked cast requires the inflated root to be a ConstraintLayout.
      return new ActivityMainBinding((ConstraintLayout) rootView, favesLayout, vFaves);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
