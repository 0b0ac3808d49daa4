/*
 * Binds one list row to typed fields: a title, subtitle, description, brightness value label and a
 * range seek bar inside content containers. inflate returns the row root and passes it to bind.
 * bind searches that root for seven children in a fixed order and throws naming the first one
 * absent. The root LinearLayout is exposed both by getRoot and as llParent.
 */
package com.valtenia.android.controlcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtenia.android.controlcenter.R;
import com.valtenia.android.controlcenter.shared.ui.views.RangeSeekBar;

public final class ItemAccessorySettingsBrightnessSliderVhBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  /**
   * Declared as a FrameLayout whatever its prefix suggests. The type follows the layout tag, and
   * changing one without the other breaks the assignment in bind.
   */
  @NonNull
  public final FrameLayout llBrightness;

  /**
   * Same object as rootView, kept as a named field alongside getRoot.
   */
  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final RangeSeekBar sbBrightness;

  @NonNull
  public final TextView tvBrightnessValue;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind and every field is non-null.
   */
  private ItemAccessorySettingsBrightnessSliderVhBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull FrameLayout llBrightness,
      @NonNull LinearLayout llParent, @NonNull RangeSeekBar sbBrightness,
      @NonNull TextView tvBrightnessValue, @NonNull TextView tvDescription,
      @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.llBrightness = llBrightness;
    this.llParent = llParent;
    this.sbBrightness = sbBrightness;
    this.tvBrightnessValue = tvBrightnessValue;
    this.tvDescription = tvDescription;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccessorySettingsBrightnessSliderVhBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccessorySettingsBrightnessSliderVhBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but no attach yields the row's own root, with params from parent,
    // which bind then searches.
    View root = inflater.inflate(R.layout.item_accessory_settings_brightness_slider_vh, parent, false);
    // parent must be non-null here, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccessorySettingsBrightnessSliderVhBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      id = R.id.clContent;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.llBrightness;
      FrameLayout llBrightness = ViewBindings.findChildViewById(rootView, id);
      if (llBrightness == null) {
        break missingId;
      }

      // The root is cast, not looked up, because findChildViewById searches only children. A root
      // that is not a LinearLayout throws a ClassCastException at this point.
      LinearLayout llParent = (LinearLayout) rootView;

      id = R.id.sbBrightness;
      RangeSeekBar sbBrightness = ViewBindings.findChildViewById(rootView, id);
      if (sbBrightness == null) {
        break missingId;
      }

      // Order matters for errors: if tvBrightnessValue and tvTitle are both missing, only
      // tvBrightnessValue is reported.
      id = R.id.tvBrightnessValue;
      TextView tvBrightnessValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBrightnessValue == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is passed twice in effect, as the private root and again as llParent.
      return new ItemAccessorySettingsBrightnessSliderVhBinding((LinearLayout) rootView, clContent,
          llBrightness, llParent, sbBrightness, tvBrightnessValue, tvDescription, tvSubTitle,
          tvTitle);
    }
    // The message carries the resource name of the first missing id from the checks above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
