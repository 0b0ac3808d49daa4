/*
 * Holds typed references to the views of the battery threshold layout: a scrolling root, ten
 * threshold radio buttons and their radio group. The two inflate methods turn the layout resource
 * into a view tree and hand its root to bind. bind looks up each required child by ID, then either
 * builds the binding or throws, naming the first ID it could not find. Callers get one object
 * whose fields stay fixed for its lifetime, and getRoot returns the ScrollView that holds the
 * layout.
 */
package com.valtenia.android.controlcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtenia.android.controlcenter.R;

public final class FragmentBatterySettingsThresholdBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Ten threshold buttons follow, one per field; bind fills every one of them, so none is null
   * once construction succeeds.
   */
  @NonNull
  public final RadioButton rbThreshold10Percent;

  @NonNull
  public final RadioButton rbThreshold15Percent;

  @NonNull
  public final RadioButton rbThreshold20Percent;

  @NonNull
  public final RadioButton rbThreshold25Percent;

  @NonNull
  public final RadioButton rbThreshold30Percent;

  @NonNull
  public final RadioButton rbThreshold35Percent;

  @NonNull
  public final RadioButton rbThreshold40Percent;

  @NonNull
  public final RadioButton rbThreshold45Percent;

  @NonNull
  public final RadioButton rbThreshold50Percent;

  @NonNull
  public final RadioButton rbThreshold5Percent;

  /**
   * bind looks up the group after all the buttons, so a layout missing both a button and the group
   * reports the button.
   */
  @NonNull
  public final RadioGroup rgBatteryThreshold;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentBatterySettingsThresholdBinding(@NonNull ScrollView rootView,
      @NonNull RadioButton rbThreshold10Percent, @NonNull RadioButton rbThreshold15Percent,
      @NonNull RadioButton rbThreshold20Percent, @NonNull RadioButton rbThreshold25Percent,
      @NonNull RadioButton rbThreshold30Percent, @NonNull RadioButton rbThreshold35Percent,
      @NonNull RadioButton rbThreshold40Percent, @NonNull RadioButton rbThreshold45Percent,
      @NonNull RadioButton rbThreshold50Percent, @NonNull RadioButton rbThreshold5Percent,
      @NonNull RadioGroup rgBatteryThreshold) {
    this.rootView = rootView;
    this.rbThreshold10Percent = rbThreshold10Percent;
    this.rbThreshold15Percent = rbThreshold15Percent;
    this.rbThreshold20Percent = rbThreshold20Percent;
    this.rbThreshold25Percent = rbThreshold25Percent;
    this.rbThreshold30Percent = rbThreshold30Percent;
    this.rbThreshold35Percent = rbThreshold35Percent;
    this.rbThreshold40Percent = rbThreshold40Percent;
    this.rbThreshold45Percent = rbThreshold45Percent;
    this.rbThreshold50Percent = rbThreshold50Percent;
    this.rbThreshold5Percent = rbThreshold5Percent;
    this.rgBatteryThreshold = rgBatteryThreshold;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBatterySettingsThresholdBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root is built with nothing to attach to, and any layout parameters set
    // on the root in the resource are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBatterySettingsThresholdBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout parameters suited to it; attaching is always
    // left to the next step.
    View root = inflater.inflate(R.layout.fragment_battery_settings_threshold, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBatterySettingsThresholdBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block, skipping the constructor, and falls
    // through to the error below with id still holding the missing ID.
    missingId: {
      id = R.id.rb_threshold_10_percent;
      // The generic lookup result is cast to RadioButton on assignment, so a view with this ID but
      // another class throws ClassCastException instead of taking the missing-ID path.
      RadioButton rbThreshold10Percent = ViewBindings.findChildViewById(rootView, id);
      if (rbThreshold10Percent == null) {
        break missingId;
      }

      id = R.id.rb_threshold_15_percent;
      RadioButton rbThreshold15Percent = ViewBindings.findChildViewById(rootView, id);
      if (rbThreshold15Percent == null) {
        break missingId;
      }

      id = R.id.rb_threshold_20_percent;
      RadioButton rbThreshold20Percent = ViewBindings.findChildViewById(rootView, id);
      if (rbThreshold20Percent == null) {
        break missingId;
      }

      id = R.id.rb_threshold_25_percent;
      RadioButton rbThreshold25Percent = ViewBindings.findChildViewById(rootView, id);
      if (rbThreshold25Percent == null) {
        break missingId;
      }

      id = R.id.rb_threshold_30_percent;
      RadioButton rbThreshold30Percent = ViewBindings.findChildViewById(rootView, id);
      if (rbThreshold30Percent == null) {
        break missingId;
      }

      id = R.id.rb_threshold_35_percent;
      RadioButton rbThreshold35Percent = ViewBindings.findChildViewById(rootView, id);
      if (rbThreshold35Percent == null) {
        break missingId;
      }

      id = R.id.rb_threshold_40_percent;
      RadioButton rbThreshold40Percent = ViewBindings.findChildViewById(rootView, id);
      if (rbThreshold40Percent == null) {
        break missingId;
      }

      id = R.id.rb_threshold_45_percent;
      RadioButton rbThreshold45Percent = ViewBindings.findChildViewById(rootView, id);
      if (rbThreshold45Percent == null) {
        break missingId;
      }

      id = R.id.rb_threshold_50_percent;
      RadioButton rbThreshold50Percent = ViewBindings.findChildViewById(rootView, id);
      if (rbThreshold50Percent == null) {
        break missingId;
      }

      // Lookups run in field-name order, which puts the 5 percent button last: if both
      // rb_threshold_10_percent and rb_threshold_5_percent are absent, the message names the 10
      // percent one.
      id = R.id.rb_threshold_5_percent;
      RadioButton rbThreshold5Percent = ViewBindings.findChildViewById(rootView, id);
      if (rbThreshold5Percent == null) {
        break missingId;
      }

      id = R.id.rg_battery_threshold;
      RadioGroup rgBatteryThreshold = ViewBindings.findChildViewById(rootView, id);
      if (rgBatteryThreshold == null) {
        break missingId;
      }

      // The root is cast, not looked up, so bind needs a ScrollView root; any other root class
      // throws ClassCastException here, after all children were found.
      return new FragmentBatterySettingsThresholdBinding((ScrollView) rootView,
          rbThreshold10Percent, rbThreshold15Percent, rbThreshold20Percent, rbThreshold25Percent,
          rbThreshold30Percent, rbThreshold35Percent, rbThreshold40Percent, rbThreshold45Percent,
          rbThreshold50Percent, rbThreshold5Percent, rgBatteryThreshold);
    }
    // getResourceName turns the numeric id into its full package:type/name form, so the message
    // shows which layout entry is absent rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
