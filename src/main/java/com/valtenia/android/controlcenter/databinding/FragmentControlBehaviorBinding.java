/*
 * Holds typed references to the views of the control behavior layout: color, brightness and
 * temperature rows, the power-on radio group with two radio buttons, two RangeSeekBar sliders and
 * their value labels. The inflate methods build the view tree from the layout resource and pass
 * its ScrollView root to bind. bind finds each of the fourteen required children by ID in a fixed
 * order, then either constructs the binding or throws, naming the first ID not found. The
 * resulting fields never change after construction.
 */
package com.valtenia.android.controlcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtenia.android.controlcenter.R;
import com.valtenia.android.controlcenter.shared.ui.views.RangeSeekBar;

public final class FragmentControlBehaviorBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView ivColorSettings;

  @NonNull
  public final ImageView ivSelectedColor;

  @NonNull
  public final LinearLayout llBrightness;

  @NonNull
  public final LinearLayout llColorSelection;

  /**
   * Typed as ConstraintLayout, not LinearLayout like the other ll fields, so the view with this ID
   * must be that class or bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout llDefaultSettings;

  @NonNull
  public final LinearLayout llTemperature;

  @NonNull
  public final RadioButton rbLastSettings;

  @NonNull
  public final RadioButton rbRestoreDefault;

  /**
   * bind resolves this group after rbLastSettings and rbRestoreDefault, so a layout missing one of
   * those buttons and the group reports the button.
   */
  @NonNull
  public final RadioGroup rgPowerOn;

  /**
   * Both sliders are typed as RangeSeekBar, so the views with these IDs in the layout must be that
   * class or a subclass for the assignments in bind to succeed.
   */
  @NonNull
  public final RangeSeekBar sbBrightness;

  @NonNull
  public final RangeSeekBar sbTemperature;

  @NonNull
  public final TextView tvBrightnessValue;

  @NonNull
  public final TextView tvDefaults;

  @NonNull
  public final TextView tvTemperatureValue;

  /**
   * Private; bind is its only caller and passes only views it has already checked for null.
   */
  private FragmentControlBehaviorBinding(@NonNull ScrollView rootView,
      @NonNull ImageView ivColorSettings, @NonNull ImageView ivSelectedColor,
      @NonNull LinearLayout llBrightness, @NonNull LinearLayout llColorSelection,
      @NonNull ConstraintLayout llDefaultSettings, @NonNull LinearLayout llTemperature,
      @NonNull RadioButton rbLastSettings, @NonNull RadioButton rbRestoreDefault,
      @NonNull RadioGroup rgPowerOn, @NonNull RangeSeekBar sbBrightness,
      @NonNull RangeSeekBar sbTemperature, @NonNull TextView tvBrightnessValue,
      @NonNull TextView tvDefaults, @NonNull TextView tvTemperatureValue) {
    this.rootView = rootView;
    this.ivColorSettings = ivColorSettings;
    this.ivSelectedColor = ivSelectedColor;
    this.llBrightness = llBrightness;
    this.llColorSelection = llColorSelection;
    this.llDefaultSettings = llDefaultSettings;
    this.llTemperature = llTemperature;
    this.rbLastSettings = rbLastSettings;
    this.rbRestoreDefault = rbRestoreDefault;
    this.rgPowerOn = rgPowerOn;
    this.sbBrightness = sbBrightness;
    this.sbTemperature = sbTemperature;
    this.tvBrightnessValue = tvBrightnessValue;
    this.tvDefaults = tvDefaults;
    this.tvTemperatureValue = tvTemperatureValue;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentControlBehaviorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentControlBehaviorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached; when attachToParent is true the root is added to parent
    // afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_control_behavior, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentControlBehaviorBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Fourteen lookups follow, each storing its ID in id before searching, so leaving this block
    // at any step leaves id on the view that was not found.
    missingId: {
      id = R.id.iv_color_settings;
      // The generic lookup result is cast to ImageView on assignment; a view with this ID but an
      // unrelated class throws ClassCastException rather than reaching the missing-ID message.
      ImageView ivColorSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivColorSettings == null) {
        break missingId;
      }

      id = R.id.iv_selected_color;
      ImageView ivSelectedColor = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedColor == null) {
        break missingId;
      }

      id = R.id.ll_brightness;
      LinearLayout llBrightness = ViewBindings.findChildViewById(rootView, id);
      if (llBrightness == null) {
        break missingId;
      }

      id = R.id.ll_color_selection;
      LinearLayout llColorSelection = ViewBindings.findChildViewById(rootView, id);
      if (llColorSelection == null) {
        break missingId;
      }

      id = R.id.ll_default_settings;
      ConstraintLayout llDefaultSettings = ViewBindings.findChildViewById(rootView, id);
      if (llDefaultSettings == null) {
        break missingId;
      }

      id = R.id.ll_temperature;
      LinearLayout llTemperature = ViewBindings.findChildViewById(rootView, id);
      if (llTemperature == null) {
        break missingId;
      }

      id = R.id.rb_last_settings;
      RadioButton rbLastSettings = ViewBindings.findChildViewById(rootView, id);
      if (rbLastSettings == null) {
        break missingId;
      }

      id = R.id.rb_restore_default;
      RadioButton rbRestoreDefault = ViewBindings.findChildViewById(rootView, id);
      if (rbRestoreDefault == null) {
        break missingId;
      }

      id = R.id.rg_power_on;
      RadioGroup rgPowerOn = ViewBindings.findChildViewById(rootView, id);
      if (rgPowerOn == null) {
        break missingId;
      }

      id = R.id.sb_brightness;
      // If sb_brightness is missing, id is R.id.sb_brightness when the block is left, and the
      // message names that entry even if sb_temperature is also missing.
      RangeSeekBar sbBrightness = ViewBindings.findChildViewById(rootView, id);
      if (sbBrightness == null) {
        break missingId;
      }

      id = R.id.sb_temperature;
      RangeSeekBar sbTemperature = ViewBindings.findChildViewById(rootView, id);
      if (sbTemperature == null) {
        break missingId;
      }

      id = R.id.tv_brightness_value;
      TextView tvBrightnessValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBrightnessValue == null) {
        break missingId;
      }

      id = R.id.tv_defaults;
      TextView tvDefaults = ViewBindings.findChildViewById(rootView, id);
      if (tvDefaults == null) {
        break missingId;
      }

      id = R.id.tv_temperature_value;
      TextView tvTemperatureValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureValue == null) {
        break missingId;
      }

      // The ScrollView cast runs only after every child is found, so a root of another class shows
      // up as ClassCastException, not as a missing ID.
      return new FragmentControlBehaviorBinding((ScrollView) rootView, ivColorSettings,
          ivSelectedColor, llBrightness, llColorSelection, llDefaultSettings, llTemperature,
          rbLastSettings, rbRestoreDefault, rgPowerOn, sbBrightness, sbTemperature,
          tvBrightnessValue, tvDefaults, tvTemperatureValue);
    }
    // Reached only by a break; getResourceName gives the readable package:type/name of the missing
    // ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
