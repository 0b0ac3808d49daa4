/*
 * Gives typed access to the settings screen's progress bar, two switches and four text views.
 * inflate creates the layout and hands its root to bind. bind checks the seven required children
 * in declaration order and stops at the first one absent, naming it in a NullPointerException.
 * Only a complete set yields an instance, and its fields never change afterward.
 */
package com.valtenia.android.controlcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtenia.android.controlcenter.R;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final Switch swAllowLogs;

  @NonNull
  public final Switch swLinkControls;

  @NonNull
  public final TextView tvAddAccessory;

  @NonNull
  public final TextView tvLinkControlsDescription;

  @NonNull
  public final TextView tvRevealHiddenAccessories;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private, so every instance comes from bind with all seven views found.
   */
  private FragmentSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar pbProgress, @NonNull Switch swAllowLogs, @NonNull Switch swLinkControls,
      @NonNull TextView tvAddAccessory, @NonNull TextView tvLinkControlsDescription,
      @NonNull TextView tvRevealHiddenAccessories, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.pbProgress = pbProgress;
    this.swAllowLogs = swAllowLogs;
    this.swLinkControls = swLinkControls;
    this.tvAddAccessory = tvAddAccessory;
    this.tvLinkControlsDescription = tvLinkControlsDescription;
    this.tvRevealHiddenAccessories = tvRevealHiddenAccessories;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root rather than parent, which bind needs. parent
    // still supplies the layout params.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // A true flag with a null parent fails on addView, so callers pass a parent whenever they ask
    // to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    // The labeled block is a single exit: any break skips the constructor and falls through to the
    // error path with id still set.
    missingId: {
      // Lookup order decides which id is reported. If both sw_link_controls and tv_version are
      // absent, only sw_link_controls is named, because the block exits at the first miss.
      id = R.id.pb_progress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.sw_allow_logs;
      Switch swAllowLogs = ViewBindings.findChildViewById(rootView, id);
      if (swAllowLogs == null) {
        break missingId;
      }

      id = R.id.sw_link_controls;
      Switch swLinkControls = ViewBindings.findChildViewById(rootView, id);
      if (swLinkControls == null) {
        break missingId;
      }

      id = R.id.tv_add_accessory;
      TextView tvAddAccessory = ViewBindings.findChildViewById(rootView, id);
      if (tvAddAccessory == null) {
        break missingId;
      }

      id = R.id.tv_link_controls_description;
      TextView tvLinkControlsDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkControlsDescription == null) {
        break missingId;
      }

      id = R.id.tv_reveal_hidden_accessories;
      TextView tvRevealHiddenAccessories = ViewBindings.findChildViewById(rootView, id);
      if (tvRevealHiddenAccessories == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Otherwise this cast throws a ClassCastException even
      // after all seven lookups succeed.
      return new FragmentSettingsBinding((ConstraintLayout) rootView, pbProgress, swAllowLogs,
          swLinkControls, tvAddAccessory, tvLinkControlsDescription, tvRevealHiddenAccessories,
          tvVersion);
    }
    // The thrown message names the missing view rather than its number, so a broken layout points
    // straight at the absent element.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
