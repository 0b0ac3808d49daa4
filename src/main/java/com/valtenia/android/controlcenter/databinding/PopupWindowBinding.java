/*
 * Wraps the popup_window layout, a RelativeLayout holding three TextViews for up to three lines of
 * text. inflate builds the tree and then calls bind, which finds each line's view by id and passes
 * them, with the root, to the private constructor. If any of the three ids is missing, bind throws
 * a NullPointerException naming the first one absent.
 */
package com.valtenia.android.controlcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtenia.android.controlcenter.R;

public final class PopupWindowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The three line views are independent fields; the binding itself holds no text, only references
   * to the views.
   */
  @NonNull
  public final TextView textLine1View;

  @NonNull
  public final TextView textLine2View;

  @NonNull
  public final TextView textLine3View;

  private PopupWindowBinding(@NonNull RelativeLayout rootView, @NonNull TextView textLine1View,
      @NonNull TextView textLine2View, @NonNull TextView textLine3View) {
    this.rootView = rootView;
    this.textLine1View = textLine1View;
    this.textLine2View = textLine2View;
    this.textLine3View = textLine3View;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build LayoutParams; attaching, when asked for, needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.popup_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWindowBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.text_line_1_view;
      TextView textLine1View = ViewBindings.findChildViewById(rootView, id);
      if (textLine1View == null) {
        break missingId;
      }

      id = R.id.text_line_2_view;
      TextView textLine2View = ViewBindings.findChildViewById(rootView, id);
      if (textLine2View == null) {
        break missingId;
      }

      id = R.id.text_line_3_view;
      TextView textLine3View = ViewBindings.findChildViewById(rootView, id);
      if (textLine3View == null) {
        break missingId;
      }

      // Reached only when all three views are found. Casting rootView throws ClassCastException if
      // the root is not a RelativeLayout.
      return new PopupWindowBinding((RelativeLayout) rootView, textLine1View, textLine2View,
          textLine3View);
    }
    // Converts the failed id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
