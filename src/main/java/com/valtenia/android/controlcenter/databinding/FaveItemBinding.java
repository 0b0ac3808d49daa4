/*
 * Binds the fave_item layout, whose root view is itself a FaveView, so the binding has no child
 * fields and only returns that root.
 */
package com.valtenia.android.controlcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valtenia.android.controlcenter.R;
import com.valtenia.android.controlcenter.ui.faves.FaveView;

public final class FaveItemBinding implements ViewBinding {
  @NonNull
  private final FaveView rootView;

  private FaveItemBinding(@NonNull FaveView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FaveView getRoot() {
    return rootView;
  }

  @NonNull
  public static FaveItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so attachToParent set to true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fave_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaveItemBinding bind(@NonNull View rootView) {
    // bind does no id lookups. It only rejects a null view and then casts, so any root that is not
    // a FaveView fails with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FaveItemBinding((FaveView) rootView);
  }
}
