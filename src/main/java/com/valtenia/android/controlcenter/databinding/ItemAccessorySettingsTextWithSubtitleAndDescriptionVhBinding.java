/*
 * Binds a settings row whose LinearLayout root holds a content ConstraintLayout and title,
 * subtitle and description texts. inflate creates
 * R.layout.item_accessory_settings_text_with_subtitle_and_description_vh and passes it to bind.
 * bind checks that each required child exists and throws a NullPointerException naming the first
 * id not found. The root is exposed twice, through getRoot and through llParent.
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

public final class ItemAccessorySettingsTextWithSubtitleAndDescriptionVhBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  /**
   * Same object as rootView, taken from the root itself rather than found by id.
   */
  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  private ItemAccessorySettingsTextWithSubtitleAndDescriptionVhBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull LinearLayout llParent,
      @NonNull TextView tvDescription, @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.llParent = llParent;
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
  public static ItemAccessorySettingsTextWithSubtitleAndDescriptionVhBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccessorySettingsTextWithSubtitleAndDescriptionVhBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the layout params, and attaching is done below, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_accessory_settings_text_with_subtitle_and_description_vh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccessorySettingsTextWithSubtitleAndDescriptionVhBinding bind(
      @NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.clContent;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      // There is no lookup or id check here because the root is cast directly; if the root is not
      // a LinearLayout, this line throws ClassCastException before any later view is searched.
      LinearLayout llParent = (LinearLayout) rootView;

      // Because llParent set no id, a failure here still reports the right view: id is reassigned
      // to R.id.tvDescription before this lookup.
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

      return new ItemAccessorySettingsTextWithSubtitleAndDescriptionVhBinding((LinearLayout) rootView,
          clContent, llParent, tvDescription, tvSubTitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
