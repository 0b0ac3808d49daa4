/*
 * Binds the Wi-Fi configuration dialog layout to eight typed child views: two buttons, a password
 * field with its state icon and container, a content layout, a progress layout and a network
 * spinner. inflate loads dialog_fragment_wi_fi_configuration without attaching it, adds it to the
 * parent only when asked, and then calls bind. bind resolves every child by id before it builds
 * the object. The binding holds nothing but these final references, so it is created once per
 * inflated view and then only read.
 */
package com.valtenia.android.controlcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtenia.android.controlcenter.R;

public final class DialogFragmentWiFiConfigurationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageView ivPasswordState;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RelativeLayout rlPassword;

  @NonNull
  public final RelativeLayout rlProgress;

  @NonNull
  public final Spinner spNetworks;

  private DialogFragmentWiFiConfigurationBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnOk, @NonNull EditText etPassword,
      @NonNull ImageView ivPasswordState, @NonNull LinearLayout llContent,
      @NonNull RelativeLayout rlPassword, @NonNull RelativeLayout rlProgress,
      @NonNull Spinner spNetworks) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.etPassword = etPassword;
    this.ivPasswordState = ivPasswordState;
    this.llContent = llContent;
    this.rlPassword = rlPassword;
    this.rlProgress = rlProgress;
    this.spNetworks = spNetworks;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentWiFiConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentWiFiConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater size the root from the parent's
    // layout params without adding it. The manual addView that follows does the attaching, so a
    // non-null parent is required whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_fragment_wi_fi_configuration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentWiFiConfigurationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first miss. id is reassigned before each
    // search, so on a break it still holds the missing view's id, and the views listed after it
    // are never searched.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.iv_password_state;
      ImageView ivPasswordState = ViewBindings.findChildViewById(rootView, id);
      if (ivPasswordState == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.rl_password;
      RelativeLayout rlPassword = ViewBindings.findChildViewById(rootView, id);
      if (rlPassword == null) {
        break missingId;
      }

      id = R.id.rl_progress;
      RelativeLayout rlProgress = ViewBindings.findChildViewById(rootView, id);
      if (rlProgress == null) {
        break missingId;
      }

      id = R.id.sp_networks;
      Spinner spNetworks = ViewBindings.findChildViewById(rootView, id);
      if (spNetworks == null) {
        break missingId;
      }

      // This is reached only when all eight lookups succeeded. The root cast requires a
      // RelativeLayout at the top of the layout, or it throws ClassCastException.
      return new DialogFragmentWiFiConfigurationBinding((RelativeLayout) rootView, btnCancel, btnOk,
          etPassword, ivPasswordState, llContent, rlPassword, rlProgress, spNetworks);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable. For example, a missing spinner is reported by its sp_networks entry rather than by
    // a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
