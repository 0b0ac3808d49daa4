/*
 * Binds the fragment_accessory_settings_ref layout, a ConstraintLayout holding a RecyclerView and
 * a Toolbar. The inflate overloads load the layout, attach it only on request, and then hand it to
 * bind. bind resolves both children by id and fails fast when either is absent.
 */
package com.valtenia.android.controlcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtenia.android.controlcenter.R;

public final class FragmentAccessorySettingsRefBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final Toolbar toolbar;

  private FragmentAccessorySettingsRefBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvContent, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.rvContent = rvContent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccessorySettingsRefBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccessorySettingsRefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still uses the parent for layout params. The root is
    // added to the parent only by the addView call, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_accessory_settings_ref, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccessorySettingsRefBinding bind(@NonNull View rootView) {
    int id;
    // rvContent is looked up before toolbar, so when both are missing only rvContent's id appears
    // in the exception. id keeps the failing id when the block is left through a break.
    missingId: {
      id = R.id.rvContent;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This is reached only when both lookups returned views. The cast needs a ConstraintLayout
      // root, or it throws ClassCastException.
      return new FragmentAccessorySettingsRefBinding((ConstraintLayout) rootView, rvContent,
          toolbar);
    }
    // The resource name gives the exception a readable entry name instead of the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
