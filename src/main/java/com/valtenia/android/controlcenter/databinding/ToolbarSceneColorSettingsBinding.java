/*
 * Inflates toolbar_scene_color_settings and wraps its back and title text views together with the
 * LinearLayout root. inflate() hands the new view to bind(), which finds tvBack and then tvTitle,
 * and throws NullPointerException with the resource name of the first one missing.
 */
package com.valtenia.android.controlcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtenia.android.controlcenter.R;

/**
 * Binding for the scene color settings toolbar. Both tvBack and tvTitle are required and non-null
 * after bind().
 */
public final class ToolbarSceneColorSettingsBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView tvBack;

  public final TextView tvTitle;

  private ToolbarSceneColorSettingsBinding(LinearLayout rootView, TextView tvBack,
      TextView tvTitle) {
    this.rootView = rootView;
    this.tvBack = tvBack;
    this.tvTitle = tvTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ToolbarSceneColorSettingsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ToolbarSceneColorSettingsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. attachToParent then decides whether addView
    // runs, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.toolbar_scene_color_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup stops at the first missing id, so when both views are absent the message names
   * tvBack.
   */
  public static ToolbarSceneColorSettingsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.tvBack;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ToolbarSceneColorSettingsBinding((LinearLayout) rootView, tvBack, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
