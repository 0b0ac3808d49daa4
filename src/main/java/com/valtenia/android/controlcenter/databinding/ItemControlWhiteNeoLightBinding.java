/*
 * Wraps the item_control_white_neo_light layout as a typed object whose final fields each hold one
 * required child view. inflate builds the view tree and then calls bind, or callers can call bind
 * directly on a tree they already have. bind resolves twenty-one ids one after another and passes
 * the results, with the root, to the private constructor. The first id that cannot be found ends
 * the process with an exception naming that id. Beyond the seventeen views that
 * ItemControlWhiteLightBinding requires, it also requires brightnessContainer,
 * ivMaxBrightnessIcon, ivMaxBrightnessLimit and ivUsbIcon.
 */
package com.valtenia.android.controlcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtenia.android.controlcenter.R;
import com.valtenia.android.controlcenter.shared.ui.views.RangeSeekBar;

/**
 * Instances hold only view references and no other state; each one stays tied to the single view
 * tree that was passed to bind.
 */
public final class ItemControlWhiteNeoLightBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; typed as ConstraintLayout because bind casts the root to that
   * class before constructing.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Required like every other field here. If the layout lacks brightness_container, bind fails on
   * this first lookup before it checks anything else.
   */
  @NonNull
  public final LinearLayout brightnessContainer;

  @NonNull
  public final ConstraintLayout clItemTitle;

  @NonNull
  public final ComposeView cvPower;

  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout flInfo;

  @NonNull
  public final ImageView ivBatteryIcon;

  @NonNull
  public final ImageView ivInfo;

  /**
   * Both max-brightness image views are required, so the layout must contain
   * iv_max_brightness_icon and iv_max_brightness_limit as ImageView instances.
   */
  @NonNull
  public final ImageView ivMaxBrightnessIcon;

  @NonNull
  public final ImageView ivMaxBrightnessLimit;

  @NonNull
  public final ImageView ivRemoteIcon;

  /**
   * Required as an ImageView; a layout without iv_usb_icon cannot be bound by this class.
   */
  @NonNull
  public final ImageView ivUsbIcon;

  @NonNull
  public final ImageView ivWifiIcon;

  @NonNull
  public final LinearLayout llBrightness;

  @NonNull
  public final LinearLayout llIcons;

  @NonNull
  public final LinearLayout llTemperature;

  /**
   * Both seek bars must be the app's RangeSeekBar class, because the lookup result is cast to it
   * when it is assigned.
   */
  @NonNull
  public final RangeSeekBar sbBrightness;

  @NonNull
  public final RangeSeekBar sbTemperature;

  @NonNull
  public final TextView tvAccessoryName;

  @NonNull
  public final TextView tvBrightnessValue;

  @NonNull
  public final TextView tvTemperatureValue;

  @NonNull
  public final View vAvailableFw;

  /**
   * Private, so only bind can build an instance, and it does so only after every view has been
   * found.
   */
  private ItemControlWhiteNeoLightBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout brightnessContainer, @NonNull ConstraintLayout clItemTitle,
      @NonNull ComposeView cvPower, @NonNull View divider, @NonNull FrameLayout flInfo,
      @NonNull ImageView ivBatteryIcon, @NonNull ImageView ivInfo,
      @NonNull ImageView ivMaxBrightnessIcon, @NonNull ImageView ivMaxBrightnessLimit,
      @NonNull ImageView ivRemoteIcon, @NonNull ImageView ivUsbIcon, @NonNull ImageView ivWifiIcon,
      @NonNull LinearLayout llBrightness, @NonNull LinearLayout llIcons,
      @NonNull LinearLayout llTemperature, @NonNull RangeSeekBar sbBrightness,
      @NonNull RangeSeekBar sbTemperature, @NonNull TextView tvAccessoryName,
      @NonNull TextView tvBrightnessValue, @NonNull TextView tvTemperatureValue,
      @NonNull View vAvailableFw) {
    this.rootView = rootView;
    this.brightnessContainer = brightnessContainer;
    this.clItemTitle = clItemTitle;
    this.cvPower = cvPower;
    this.divider = divider;
    this.flInfo = flInfo;
    this.ivBatteryIcon = ivBatteryIcon;
    this.ivInfo = ivInfo;
    this.ivMaxBrightnessIcon = ivMaxBrightnessIcon;
    this.ivMaxBrightnessLimit = ivMaxBrightnessLimit;
    this.ivRemoteIcon = ivRemoteIcon;
    this.ivUsbIcon = ivUsbIcon;
    this.ivWifiIcon = ivWifiIcon;
    this.llBrightness = llBrightness;
    this.llIcons = llIcons;
    this.llTemperature = llTemperature;
    this.sbBrightness = sbBrightness;
    this.sbTemperature = sbTemperature;
    this.tvAccessoryName = tvAccessoryName;
    this.tvBrightnessValue = tvBrightnessValue;
    this.tvTemperatureValue = tvTemperatureValue;
    this.vAvailableFw = vAvailableFw;
  }

  /**
   * Returns the exact root passed to bind; inflate also returns that root once it is attached to
   * parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root has no parent LayoutParams until a caller adds it
   * somewhere.
   */
  @NonNull
  public static ItemControlWhiteNeoLightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemControlWhiteNeoLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The last argument is always false; parent is only used for LayoutParams here, and attaching
    // happens just below.
    View root = inflater.inflate(R.layout.item_control_white_neo_light, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing view throws while the root already sits in
    // parent.
    return bind(root);
  }

  /**
   * The lookup order decides which id the error names. If iv_usb_icon and ll_icons were both
   * missing, iv_usb_icon would be reported because it is checked earlier.
   */
  @NonNull
  public static ItemControlWhiteNeoLightBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    // A break from any check jumps past the return to the code after the block, with id left at
    // the failed lookup.
    missingId: {
      id = R.id.brightness_container;
      // A view with the right id but the wrong class throws ClassCastException at this assignment
      // instead of being reported as missing.
      LinearLayout brightnessContainer = ViewBindings.findChildViewById(rootView, id);
      if (brightnessContainer == null) {
        break missingId;
      }

      id = R.id.cl_item_title;
      ConstraintLayout clItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (clItemTitle == null) {
        break missingId;
      }

      id = R.id.cvPower;
      ComposeView cvPower = ViewBindings.findChildViewById(rootView, id);
      if (cvPower == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.flInfo;
      FrameLayout flInfo = ViewBindings.findChildViewById(rootView, id);
      if (flInfo == null) {
        break missingId;
      }

      id = R.id.iv_battery_icon;
      ImageView ivBatteryIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBatteryIcon == null) {
        break missingId;
      }

      id = R.id.iv_info;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.iv_max_brightness_icon;
      ImageView ivMaxBrightnessIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMaxBrightnessIcon == null) {
        break missingId;
      }

      id = R.id.iv_max_brightness_limit;
      ImageView ivMaxBrightnessLimit = ViewBindings.findChildViewById(rootView, id);
      if (ivMaxBrightnessLimit == null) {
        break missingId;
      }

      id = R.id.iv_remote_icon;
      ImageView ivRemoteIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRemoteIcon == null) {
        break missingId;
      }

      id = R.id.iv_usb_icon;
      ImageView ivUsbIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUsbIcon == null) {
        break missingId;
      }

      id = R.id.iv_wifi_icon;
      ImageView ivWifiIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWifiIcon == null) {
        break missingId;
      }

      id = R.id.ll_brightness;
      LinearLayout llBrightness = ViewBindings.findChildViewById(rootView, id);
      if (llBrightness == null) {
        break missingId;
      }

      id = R.id.ll_icons;
      LinearLayout llIcons = ViewBindings.findChildViewById(rootView, id);
      if (llIcons == null) {
        break missingId;
      }

      id = R.id.ll_temperature;
      LinearLayout llTemperature = ViewBindings.findChildViewById(rootView, id);
      if (llTemperature == null) {
        break missingId;
      }

      id = R.id.sb_brightness;
      RangeSeekBar sbBrightness = ViewBindings.findChildViewById(rootView, id);
      if (sbBrightness == null) {
        break missingId;
      }

      id = R.id.sb_temperature;
      RangeSeekBar sbTemperature = ViewBindings.findChildViewById(rootView, id);
      if (sbTemperature == null) {
        break missingId;
      }

      id = R.id.tv_accessory_name;
      TextView tvAccessoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvAccessoryName == null) {
        break missingId;
      }

      id = R.id.tv_brightness_value;
      TextView tvBrightnessValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBrightnessValue == null) {
        break missingId;
      }

      id = R.id.tv_temperature_value;
      TextView tvTemperatureValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureValue == null) {
        break missingId;
      }

      id = R.id.vAvailableFw;
      View vAvailableFw = ViewBindings.findChildViewById(rootView, id);
      if (vAvailableFw == null) {
        break missingId;
      }

      // Runs only after all twenty-one lookups succeed. Casting rootView to ConstraintLayout
      // throws ClassCastException when the layout root is another class.
      return new ItemControlWhiteNeoLightBinding((ConstraintLayout) rootView, brightnessContainer,
          clItemTitle, cvPower, divider, flInfo, ivBatteryIcon, ivInfo, ivMaxBrightnessIcon,
          ivMaxBrightnessLimit, ivRemoteIcon, ivUsbIcon, ivWifiIcon, llBrightness, llIcons,
          llTemperature, sbBrightness, sbTemperature, tvAccessoryName, tvBrightnessValue,
          tvTemperatureValue, vAvailableFw);
    }
    // Turns the stored numeric id into its package:type/entry resource name so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
