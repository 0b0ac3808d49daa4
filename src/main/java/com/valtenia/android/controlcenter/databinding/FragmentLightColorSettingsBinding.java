/*
 * Binds the light color settings screen: a ConstraintLayout root with a status bar, a bottom bar,
 * a Done text and an included color settings block that has its own binding. bind resolves the
 * root's children by ID, binds the included block through IncludeColorSettingsBinding, and throws,
 * naming the first ID it cannot find. The root is exposed twice, through getRoot and as
 * rootViewColorPicker.
 */
package com.valtenia.android.controlcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtenia.android.controlcenter.R;

public final class FragmentLightColorSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomBar;

  /**
   * A nested binding for the included layout rather than a raw View, built from the view found
   * under the included ID.
   */
  @NonNull
  public final IncludeColorSettingsBinding included;

  /**
   * The same object as the root returned by getRoot, not a separate child.
   */
  @NonNull
  public final ConstraintLayout rootViewColorPicker;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView tvDone;

  private FragmentLightColorSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomBar, @NonNull IncludeColorSettingsBinding included,
      @NonNull ConstraintLayout rootViewColorPicker, @NonNull View statusBar,
      @NonNull TextView tvDone) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.included = included;
    this.rootViewColorPicker = rootViewColorPicker;
    this.statusBar = statusBar;
    this.tvDone = tvDone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLightColorSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLightColorSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_light_color_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLightColorSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bottomBar;
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.included;
      // Found first as a plain View, so its absence takes the missing-ID path before any nested
      // binding is attempted.
      View included = ViewBindings.findChildViewById(rootView, id);
      if (included == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind passes straight out of this method, since nothing
      // here catches it, and so does not go through the missing-ID message below.
      IncludeColorSettingsBinding binding_included = IncludeColorSettingsBinding.bind(included);

      // Taken by casting the root rather than by lookup, so it cannot be missing; a root of
      // another class throws ClassCastException here, before statusBar and tvDone are checked.
      ConstraintLayout rootViewColorPicker = (ConstraintLayout) rootView;

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tvDone;
      TextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      return new FragmentLightColorSettingsBinding((ConstraintLayout) rootView, bottomBar,
          binding_included, rootViewColorPicker, statusBar, tvDone);
    }
    // id still holds the last ID tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
