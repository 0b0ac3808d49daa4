/*
 * Binds the battery settings screen, a ScrollView holding containers for brightness, battery,
 * energy-saving and threshold sections, a RangeSeekBar, four switches and two value labels. The
 * inflate overloads load fragment_battery_settings, attach it only on request, and then call bind.
 * bind looks up all twelve children in a fixed order and either returns a binding holding every
 * one of them or throws naming the first that was not found. The object keeps only final view
 * references, so any state belongs to those views.
 */
package com.valtenia.android.controlcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtenia.android.controlcenter.R;
import com.valtenia.android.controlcenter.shared.ui.views.RangeSeekBar;

public final class FragmentBatterySettingsBinding implements ViewBinding {
  /**
   * This field is private and exposed only through getRoot. Its type matches the layout's top
   * ScrollView, which bind casts to.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout clBrightness;

  @NonNull
  public final LinearLayout llAdjustBrightness;

  @NonNull
  public final LinearLayout llBatterySettings;

  @NonNull
  public final LinearLayout llEnergySavingModeSettings;

  @NonNull
  public final RelativeLayout rlBatteryThreshold;

  /**
   * This field uses the app's own RangeSeekBar type rather than a platform widget, so the layout
   * must declare that class under this id.
   */
  @NonNull
  public final RangeSeekBar sbAdjustBrightness;

  @NonNull
  public final Switch swAdjustBrightness;

  @NonNull
  public final Switch swBatteryEnergySavingMode;

  @NonNull
  public final Switch swBatteryStudioMode;

  @NonNull
  public final Switch swDisableWifi;

  @NonNull
  public final TextView tvAdjustBrightnessValue;

  @NonNull
  public final TextView tvBatteryThreshold;

  private FragmentBatterySettingsBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout clBrightness, @NonNull LinearLayout llAdjustBrightness,
      @NonNull LinearLayout llBatterySettings, @NonNull LinearLayout llEnergySavingModeSettings,
      @NonNull RelativeLayout rlBatteryThreshold, @NonNull RangeSeekBar sbAdjustBrightness,
      @NonNull Switch swAdjustBrightness, @NonNull Switch swBatteryEnergySavingMode,
      @NonNull Switch swBatteryStudioMode, @NonNull Switch swDisableWifi,
      @NonNull TextView tvAdjustBrightnessValue, @NonNull TextView tvBatteryThreshold) {
    this.rootView = rootView;
    this.clBrightness = clBrightness;
    this.llAdjustBrightness = llAdjustBrightness;
    this.llBatterySettings = llBatterySettings;
    this.llEnergySavingModeSettings = llEnergySavingModeSettings;
    this.rlBatteryThreshold = rlBatteryThreshold;
    this.sbAdjustBrightness = sbAdjustBrightness;
    this.swAdjustBrightness = swAdjustBrightness;
    this.swBatteryEnergySavingMode = swBatteryEnergySavingMode;
    this.swBatteryStudioMode = swBatteryStudioMode;
    this.swDisableWifi = swDisableWifi;
    this.tvAdjustBrightnessValue = tvAdjustBrightnessValue;
    this.tvBatteryThreshold = tvBatteryThreshold;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBatterySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBatterySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only. The addView below attaches the view when
    // requested, which means parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_battery_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBatterySettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its search, so a break leaves the failing id in place. For example,
    // if the first five views resolve but sb_adjust_brightness does not, the exception names
    // sb_adjust_brightness and the switches and labels are never searched.
    missingId: {
      id = R.id.cl_brightness;
      ConstraintLayout clBrightness = ViewBindings.findChildViewById(rootView, id);
      if (clBrightness == null) {
        break missingId;
      }

      id = R.id.ll_adjust_brightness;
      LinearLayout llAdjustBrightness = ViewBindings.findChildViewById(rootView, id);
      if (llAdjustBrightness == null) {
        break missingId;
      }

      id = R.id.ll_battery_settings;
      LinearLayout llBatterySettings = ViewBindings.findChildViewById(rootView, id);
      if (llBatterySettings == null) {
        break missingId;
      }

      id = R.id.ll_energy_saving_mode_settings;
      LinearLayout llEnergySavingModeSettings = ViewBindings.findChildViewById(rootView, id);
      if (llEnergySavingModeSettings == null) {
        break missingId;
      }

      id = R.id.rl_battery_threshold;
      RelativeLayout rlBatteryThreshold = ViewBindings.findChildViewById(rootView, id);
      if (rlBatteryThreshold == null) {
        break missingId;
      }

      id = R.id.sb_adjust_brightness;
      // findChildViewById is generic, so the cast to RangeSeekBar happens at this assignment. A
      // view with this id but a different class throws ClassCastException here rather than
      // returning null.
      RangeSeekBar sbAdjustBrightness = ViewBindings.findChildViewById(rootView, id);
      if (sbAdjustBrightness == null) {
        break missingId;
      }

      id = R.id.sw_adjust_brightness;
      Switch swAdjustBrightness = ViewBindings.findChildViewById(rootView, id);
      if (swAdjustBrightness == null) {
        break missingId;
      }

      id = R.id.sw_battery_energy_saving_mode;
      Switch swBatteryEnergySavingMode = ViewBindings.findChildViewById(rootView, id);
      if (swBatteryEnergySavingMode == null) {
        break missingId;
      }

      id = R.id.sw_battery_studio_mode;
      Switch swBatteryStudioMode = ViewBindings.findChildViewById(rootView, id);
      if (swBatteryStudioMode == null) {
        break missingId;
      }

      id = R.id.sw_disable_wifi;
      Switch swDisableWifi = ViewBindings.findChildViewById(rootView, id);
      if (swDisableWifi == null) {
        break missingId;
      }

      id = R.id.tv_adjust_brightness_value;
      TextView tvAdjustBrightnessValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAdjustBrightnessValue == null) {
        break missingId;
      }

      id = R.id.tv_battery_threshold;
      TextView tvBatteryThreshold = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryThreshold == null) {
        break missingId;
      }

      // This is reached only after all twelve lookups succeeded. The constructor arguments must
      // stay in the same order as the constructor's parameters. The ScrollView cast requires that
      // top-level view type.
      return new FragmentBatterySettingsBinding((ScrollView) rootView, clBrightness,
          llAdjustBrightness, llBatterySettings, llEnergySavingModeSettings, rlBatteryThreshold,
          sbAdjustBrightness, swAdjustBrightness, swBatteryEnergySavingMode, swBatteryStudioMode,
          swDisableWifi, tvAdjustBrightnessValue, tvBatteryThreshold);
    }
    // getResourceName converts the failing id into its package:type/entry name for the message of
    // the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
