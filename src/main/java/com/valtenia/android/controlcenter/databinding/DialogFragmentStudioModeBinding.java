/*
 * Binds the dialog_fragment_studio_mode layout to its cancel button, enable button and
 * enableLargeText text view. Both inflate overloads load the layout and then call bind, which
 * finds each child by id and wraps them with the RelativeLayout root. bind can also be called on
 * its own for a view that has already been inflated.
 */
package com.valtenia.android.controlcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtenia.android.controlcenter.R;

public final class DialogFragmentStudioModeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button enable;

  @NonNull
  public final TextView enableLargeText;

  private DialogFragmentStudioModeBinding(@NonNull RelativeLayout rootView, @NonNull Button cancel,
      @NonNull Button enable, @NonNull TextView enableLargeText) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.enable = enable;
    this.enableLargeText = enableLargeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentStudioModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentStudioModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done by hand below, so attachToParent set to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_fragment_studio_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentStudioModeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so a break leaves id naming the first view that was
    // not found. For example, if cancel is found but enable is not, the exception names the enable
    // id and enableLargeText is never searched.
    missingId: {
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.enable;
      Button enable = ViewBindings.findChildViewById(rootView, id);
      if (enable == null) {
        break missingId;
      }

      id = R.id.enableLargeText;
      TextView enableLargeText = ViewBindings.findChildViewById(rootView, id);
      if (enableLargeText == null) {
        break missingId;
      }

      // This line runs only when all three lookups returned non-null. The cast requires the
      // layout's top view to be a RelativeLayout, or it throws ClassCastException.
      return new DialogFragmentStudioModeBinding((RelativeLayout) rootView, cancel, enable,
          enableLargeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
