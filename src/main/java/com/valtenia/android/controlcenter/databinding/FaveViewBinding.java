/*
 * Binds the fave_view layout, which has no views with ids, so the binding only holds and returns
 * the ConstraintLayout root.
 */
package com.valtenia.android.controlcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valtenia.android.controlcenter.R;

public final class FaveViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FaveViewBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaveViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaveViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params while attach stays false. addView attaches the view
    // afterwards, and a true attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.fave_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaveViewBinding bind(@NonNull View rootView) {
    // Only null is rejected here. The cast that follows requires a ConstraintLayout root, or it
    // throws ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FaveViewBinding((ConstraintLayout) rootView);
  }
}
