/*
 * Gives the scene color settings screen typed, final references to its views so callers skip
 * repeated id lookups. inflate builds the layout and passes its root to bind. bind finds each
 * required child by id in a fixed order and binds the nested color settings block through
 * IncludeColorSettingsBinding.bind. It builds an instance only when every view is present and
 * otherwise throws for the first one missing. A binding holds one inflated view tree and never
 * changes afterward.
 */
package com.valtenia.android.controlcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtenia.android.controlcenter.R;
import com.valtenia.android.controlcenter.ui.faves.SelectableFavesView;

public final class FragmentSceneColorSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomBar;

  @NonNull
  public final ConstraintLayout colorsContainer;

  @NonNull
  public final IncludeColorSettingsBinding included;

  /**
   * Same object as the root returned by getRoot, not a separate child view.
   */
  @NonNull
  public final ConstraintLayout rootViewColorPicker;

  @NonNull
  public final View statusBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvColors;

  @NonNull
  public final SelectableFavesView vSceneColorFaves;

  /**
   * Private, so bind is the only way to get an instance and every field is non-null by the time it
   * exists.
   */
  private FragmentSceneColorSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomBar, @NonNull ConstraintLayout colorsContainer,
      @NonNull IncludeColorSettingsBinding included, @NonNull ConstraintLayout rootViewColorPicker,
      @NonNull View statusBar, @NonNull Toolbar toolbar, @NonNull TextView tvColors,
      @NonNull SelectableFavesView vSceneColorFaves) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.colorsContainer = colorsContainer;
    this.included = included;
    this.rootViewColorPicker = rootViewColorPicker;
    this.statusBar = statusBar;
    this.toolbar = toolbar;
    this.tvColors = tvColors;
    this.vSceneColorFaves = vSceneColorFaves;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSceneColorSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller must add getRoot() to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSceneColorSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false makes inflate return the layout's own root, with layout params
    // generated from parent. With true, inflate would return parent instead, and bind would search
    // the wrong view.
    View root = inflater.inflate(R.layout.fragment_scene_color_settings, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSceneColorSettingsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      id = R.id.bottomBar;
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.colorsContainer;
      ConstraintLayout colorsContainer = ViewBindings.findChildViewById(rootView, id);
      if (colorsContainer == null) {
        break missingId;
      }

      // The include is found as a plain View and handed to its own binding class. If one of its
      // inner views is missing, that nested bind throws its own error before statusBar and the
      // later views are checked.
      id = R.id.included;
      View included = ViewBindings.findChildViewById(rootView, id);
      if (included == null) {
        break missingId;
      }
      IncludeColorSettingsBinding bindincluded = IncludeColorSettingsBinding.bind(included);

      // The picker root is the root view itself. findChildViewById searches only the root's
      // children, so the root is cast instead of looked up, and a root that is not a
      // ConstraintLayout fails here with a ClassCastException.
      ConstraintLayout rootViewColorPicker = (ConstraintLayout) rootView;

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvColors;
      TextView tvColors = ViewBindings.findChildViewById(rootView, id);
      if (tvColors == null) {
        break missingId;
      }

      id = R.id.vSceneColorFaves;
      SelectableFavesView vSceneColorFaves = ViewBindings.findChildViewById(rootView, id);
      if (vSceneColorFaves == null) {
        break missingId;
      }

      return new FragmentSceneColorSettingsBinding((ConstraintLayout) rootView, bottomBar,
          colorsContainer, bindincluded, rootViewColorPicker, statusBar, toolbar, tvColors,
          vSceneColorFaves);
    }
    // getResourceName turns the numeric id into its resource name, so a missing toolbar is
    // reported by its name, not by a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
