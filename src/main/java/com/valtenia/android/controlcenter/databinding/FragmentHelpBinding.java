/*
 * Binds the help screen layout: a ScrollView root holding a title, two description texts, an icon
 * image and two buttons. inflate creates the view tree from the layout resource and passes its
 * root to bind. bind finds the six children by ID in order, then either builds the binding or
 * throws with the name of the first one not present.
 */
package com.valtenia.android.controlcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtenia.android.controlcenter.R;

public final class FragmentHelpBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * All six view fields are final and set once in the constructor, so they point at the same views
   * for as long as the binding lives.
   */
  @NonNull
  public final Button btnHelp;

  @NonNull
  public final Button btnOpenSettings;

  @NonNull
  public final ImageView ivIcWifi;

  @NonNull
  public final TextView tvHelpDescription1;

  @NonNull
  public final TextView tvHelpDescription2;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after checking each view for null.
   */
  private FragmentHelpBinding(@NonNull ScrollView rootView, @NonNull Button btnHelp,
      @NonNull Button btnOpenSettings, @NonNull ImageView ivIcWifi,
      @NonNull TextView tvHelpDescription1, @NonNull TextView tvHelpDescription2,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnHelp = btnHelp;
    this.btnOpenSettings = btnOpenSettings;
    this.ivIcWifi = ivIcWifi;
    this.tvHelpDescription1 = tvHelpDescription1;
    this.tvHelpDescription2 = tvHelpDescription2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null; the root is inflated detached first
    // and then added with addView.
    View root = inflater.inflate(R.layout.fragment_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // The first null lookup breaks out here with id naming that view; for example, a layout
    // lacking tv_help_description_2 passes the four earlier finds and then reports that ID.
    missingId: {
      id = R.id.btn_help;
      Button btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btn_open_settings;
      Button btnOpenSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenSettings == null) {
        break missingId;
      }

      id = R.id.iv_ic_wifi;
      ImageView ivIcWifi = ViewBindings.findChildViewById(rootView, id);
      if (ivIcWifi == null) {
        break missingId;
      }

      id = R.id.tv_help_description_1;
      TextView tvHelpDescription1 = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpDescription1 == null) {
        break missingId;
      }

      id = R.id.tv_help_description_2;
      TextView tvHelpDescription2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpDescription2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all six lookups, so a wrong root type raises
      // ClassCastException, not the missing-view NullPointerException.
      return new FragmentHelpBinding((ScrollView) rootView, btnHelp, btnOpenSettings, ivIcWifi,
          tvHelpDescription1, tvHelpDescription2, tvTitle);
    }
    // Converts the numeric ID to its resource name so the error is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
