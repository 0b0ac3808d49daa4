/*
 * Binds a control row layout holding an accessory name, a wifi icon, an info frame and image, a
 * vAvailableFw view, a brightness RangeSeekBar with its value text, a divider, and two ComposeView
 * hosts for power and light content. inflate creates R.layout.item_control_rgb_light and passes it
 * to bind. bind checks twelve children in a fixed order and throws a NullPointerException naming
 * the first id not found. All fields are final and set once in the constructor.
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

public final class ItemControlRgbLightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clItemTitle;

  /**
   * ComposeView hosts Compose UI inside this view tree, and the holder only exposes the two hosts.
   */
  @NonNull
  public final ComposeView cvLightContent;

  @NonNull
  public final ComposeView cvPower;

  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout flInfo;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final ImageView ivWifiIcon;

  @NonNull
  public final LinearLayout llBrightness;

  @NonNull
  public final RangeSeekBar sbBrightness;

  @NonNull
  public final TextView tvAccessoryName;

  @NonNull
  public final TextView tvBrightnessValue;

  @NonNull
  public final View vAvailableFw;

  /**
   * The constructor is private, so instances come only from bind, which has found every argument
   * before calling it.
   */
  private ItemControlRgbLightBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clItemTitle, @NonNull ComposeView cvLightContent,
      @NonNull ComposeView cvPower, @NonNull View divider, @NonNull FrameLayout flInfo,
      @NonNull ImageView ivInfo, @NonNull ImageView ivWifiIcon, @NonNull LinearLayout llBrightness,
      @NonNull RangeSeekBar sbBrightness, @NonNull TextView tvAccessoryName,
      @NonNull TextView tvBrightnessValue, @NonNull View vAvailableFw) {
    this.rootView = rootView;
    this.clItemTitle = clItemTitle;
    this.cvLightContent = cvLightContent;
    this.cvPower = cvPower;
    this.divider = divider;
    this.flInfo = flInfo;
    this.ivInfo = ivInfo;
    this.ivWifiIcon = ivWifiIcon;
    this.llBrightness = llBrightness;
    this.sbBrightness = sbBrightness;
    this.tvAccessoryName = tvAccessoryName;
    this.tvBrightnessValue = tvBrightnessValue;
    this.vAvailableFw = vAvailableFw;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemControlRgbLightBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller adds the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemControlRgbLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the layout params, and attaching is done below, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_control_rgb_light, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemControlRgbLightBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // Resource ids here mix snake_case and camelCase. For example, R.id.cl_item_title maps to
      // field clItemTitle, while R.id.cvLightContent keeps its name. Renaming an id in the layout
      // changes which R.id constant this line needs.
      id = R.id.cl_item_title;
      ConstraintLayout clItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (clItemTitle == null) {
        break missingId;
      }

      id = R.id.cvLightContent;
      ComposeView cvLightContent = ViewBindings.findChildViewById(rootView, id);
      if (cvLightContent == null) {
        break missingId;
      }

      id = R.id.cvPower;
      ComposeView cvPower = ViewBindings.findChildViewById(rootView, id);
      if (cvPower == null) {
        break missingId;
      }

      // divider is typed as a plain View, so any view type the layout declares with this id
      // satisfies the lookup.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fl_info;
      FrameLayout flInfo = ViewBindings.findChildViewById(rootView, id);
      if (flInfo == null) {
        break missingId;
      }

      id = R.id.iv_info;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.iv_wifi_icon;
      ImageView ivWifiIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWifiIcon == null) {
        break missingId;
      }

      // Lookups run in field order, so if both ll_brightness and sb_brightness are missing, the
      // message names ll_brightness and sb_brightness is never searched.
      id = R.id.ll_brightness;
      LinearLayout llBrightness = ViewBindings.findChildViewById(rootView, id);
      if (llBrightness == null) {
        break missingId;
      }

      id = R.id.sb_brightness;
      RangeSeekBar sbBrightness = ViewBindings.findChildViewById(rootView, id);
      if (sbBrightness == null) {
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

      id = R.id.vAvailableFw;
      View vAvailableFw = ViewBindings.findChildViewById(rootView, id);
      if (vAvailableFw == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException after all
      // twelve lookups succeed.
      return new ItemControlRgbLightBinding((ConstraintLayout) rootView, clItemTitle, cvLightContent,
          cvPower, divider, flInfo, ivInfo, ivWifiIcon, llBrightness, sbBrightness, tvAccessoryName,
          tvBrightnessValue, vAvailableFw);
    }
    // getResourceName yields package:type/entry, so a missing info image reports the entry iv_info
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
