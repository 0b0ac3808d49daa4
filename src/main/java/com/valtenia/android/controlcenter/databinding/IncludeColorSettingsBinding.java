/*
 * Binds the reusable color settings block to typed fields: brightness row, header, favorites
 * frame, picker type switch, labels, color picker and favorites view. It can be used on its own
 * through inflate. It can also bind an already inflated include through bind, as
 * FragmentSceneColorSettingsBinding does. bind looks up twelve children in a fixed order and
 * throws for the first absent one, so a returned binding always holds every view.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtenia.android.controlcenter.R;
import com.valtenia.android.controlcenter.shared.ui.views.ColorPickerView;
import com.valtenia.android.controlcenter.shared.ui.views.RangeSeekBar;
import com.valtenia.android.controlcenter.ui.faves.FavesView;

public final class IncludeColorSettingsBinding implements ViewBinding {
  /**
   * Reached only through getRoot. It is whatever view was passed to bind, which for an included
   * layout is the include's own root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each field's type must match the tag in the layout. findChildViewById is generic, so a
   * mismatch throws a ClassCastException when the result is assigned in bind, not later.
   */
  @NonNull
  public final LinearLayout cslBrightness;

  @NonNull
  public final ConstraintLayout cslHeader;

  @NonNull
  public final FrameLayout flFaves;

  @NonNull
  public final RangeSeekBar sbBrightness;

  @NonNull
  public final SwitchCompat scPickerType;

  @NonNull
  public final TextView tvColor;

  @NonNull
  public final TextView tvFavorites;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvTooltipBrightnessValue;

  @NonNull
  public final TextView tvWhite;

  @NonNull
  public final ColorPickerView vColorPicker;

  @NonNull
  public final FavesView vFaves;

  /**
   * Private, so every instance comes from bind with all twelve views present.
   */
  private IncludeColorSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout cslBrightness, @NonNull ConstraintLayout cslHeader,
      @NonNull FrameLayout flFaves, @NonNull RangeSeekBar sbBrightness,
      @NonNull SwitchCompat scPickerType, @NonNull TextView tvColor, @NonNull TextView tvFavorites,
      @NonNull TextView tvHint, @NonNull TextView tvTooltipBrightnessValue,
      @NonNull TextView tvWhite, @NonNull ColorPickerView vColorPicker,
      @NonNull FavesView vFaves) {
    this.rootView = rootView;
    this.cslBrightness = cslBrightness;
    this.cslHeader = cslHeader;
    this.flFaves = flFaves;
    this.sbBrightness = sbBrightness;
    this.scPickerType = scPickerType;
    this.tvColor = tvColor;
    this.tvFavorites = tvFavorites;
    this.tvHint = tvHint;
    this.tvTooltipBrightnessValue = tvTooltipBrightnessValue;
    this.tvWhite = tvWhite;
    this.vColorPicker = vColorPicker;
    this.vFaves = vFaves;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeColorSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeColorSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching returns this layout's own root, which is the view
    // bind must search.
    View root = inflater.inflate(R.layout.include_color_settings, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Public so a parent binding can bind a block it reached through an include without inflating
   * the layout a second time.
   */
  @NonNull
  public static IncludeColorSettingsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      // Each step sets id before the lookup, so a break leaves id naming the view that was not
      // found.
      id = R.id.cslBrightness;
      LinearLayout cslBrightness = ViewBindings.findChildViewById(rootView, id);
      if (cslBrightness == null) {
        break missingId;
      }

      id = R.id.cslHeader;
      ConstraintLayout cslHeader = ViewBindings.findChildViewById(rootView, id);
      if (cslHeader == null) {
        break missingId;
      }

      id = R.id.flFaves;
      FrameLayout flFaves = ViewBindings.findChildViewById(rootView, id);
      if (flFaves == null) {
        break missingId;
      }

      id = R.id.sbBrightness;
      RangeSeekBar sbBrightness = ViewBindings.findChildViewById(rootView, id);
      if (sbBrightness == null) {
        break missingId;
      }

      id = R.id.scPickerType;
      SwitchCompat scPickerType = ViewBindings.findChildViewById(rootView, id);
      if (scPickerType == null) {
        break missingId;
      }

      id = R.id.tvColor;
      TextView tvColor = ViewBindings.findChildViewById(rootView, id);
      if (tvColor == null) {
        break missingId;
      }

      id = R.id.tvFavorites;
      TextView tvFavorites = ViewBindings.findChildViewById(rootView, id);
      if (tvFavorites == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // This id is snake_case while its field is camelCase. Renaming either side means updating
      // this R.id reference by hand.
      id = R.id.tv_tooltip_brightness_value;
      TextView tvTooltipBrightnessValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTooltipBrightnessValue == null) {
        break missingId;
      }

      id = R.id.tvWhite;
      TextView tvWhite = ViewBindings.findChildViewById(rootView, id);
      if (tvWhite == null) {
        break missingId;
      }

      id = R.id.vColorPicker;
      ColorPickerView vColorPicker = ViewBindings.findChildViewById(rootView, id);
      if (vColorPicker == null) {
        break missingId;
      }

      id = R.id.vFaves;
      FavesView vFaves = ViewBindings.findChildViewById(rootView, id);
      if (vFaves == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws after all lookups succeed.
      return new IncludeColorSettingsBinding((ConstraintLayout) rootView, cslBrightness, cslHeader,
          flFaves, sbBrightness, scPickerType, tvColor, tvFavorites, tvHint,
          tvTooltipBrightnessValue, tvWhite, vColorPicker, vFaves);
    }
    // Converts the failing id to its resource name so the error names the absent view in this
    // block, not in the enclosing screen.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
