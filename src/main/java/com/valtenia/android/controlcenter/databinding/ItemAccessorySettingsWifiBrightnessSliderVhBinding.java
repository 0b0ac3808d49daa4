/*
 * Binds a settings row with a title, a brightness RangeSeekBar and the value text beside it,
 * inside a content layout under a LinearLayout root. inflate creates
 * R.layout.item_accessory_settings_wifi_brightness_slider_vh and passes it to bind. bind finds
 * each child by id in a fixed order and throws a NullPointerException naming the first one
 * missing. The holder keeps the root both as getRoot and as llParent.
 */
package com.valtenia.android.controlcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtenia.android.controlcenter.R;
import com.valtenia.android.controlcenter.shared.ui.views.RangeSeekBar;

public final class ItemAccessorySettingsWifiBrightnessSliderVhBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  /**
   * llBrightness is a child found by id, unlike llParent, which is the root itself.
   */
  @NonNull
  public final LinearLayout llBrightness;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final RangeSeekBar sbBrightness;

  @NonNull
  public final TextView tvBrightnessValue;

  @NonNull
  public final TextView tvTitle;

  private ItemAccessorySettingsWifiBrightnessSliderVhBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull LinearLayout llBrightness,
      @NonNull LinearLayout llParent, @NonNull RangeSeekBar sbBrightness,
      @NonNull TextView tvBrightnessValue, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.llBrightness = llBrightness;
    this.llParent = llParent;
    this.sbBrightness = sbBrightness;
    this.tvBrightnessValue = tvBrightnessValue;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccessorySettingsWifiBrightnessSliderVhBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller adds the root wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccessorySettingsWifiBrightnessSliderVhBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_accessory_settings_wifi_brightness_slider_vh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccessorySettingsWifiBrightnessSliderVhBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.clContent;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.llBrightness;
      LinearLayout llBrightness = ViewBindings.findChildViewById(rootView, id);
      if (llBrightness == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so llParent gets no id check; a root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout llParent = (LinearLayout) rootView;

      // id is reassigned before each lookup. If clContent and llBrightness are found but
      // sbBrightness is not, the error names sbBrightness, and tvBrightnessValue and tvTitle are
      // never searched.
      id = R.id.sbBrightness;
      RangeSeekBar sbBrightness = ViewBindings.findChildViewById(rootView, id);
      if (sbBrightness == null) {
        break missingId;
      }

      id = R.id.tvBrightnessValue;
      TextView tvBrightnessValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBrightnessValue == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemAccessorySettingsWifiBrightnessSliderVhBinding((LinearLayout) rootView, clContent,
          llBrightness, llParent, sbBrightness, tvBrightnessValue, tvTitle);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
