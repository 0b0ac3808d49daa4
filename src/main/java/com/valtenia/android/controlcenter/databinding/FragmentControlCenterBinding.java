/*
 * Binds the control center screen, whose ConstraintLayout root holds a toolbar, a bottom bar view,
 * two ComposeView hosts, a frame layout, a loading ProgressBar and the controls RecyclerView.
 * inflate builds the tree from the layout resource and hands the root to bind. bind resolves each
 * of the seven children by ID and throws, naming the first one that is absent. The binding then
 * keeps fixed references to them for callers.
 */
package com.valtenia.android.controlcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtenia.android.controlcenter.R;

public final class FragmentControlCenterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so a view of any class with the bottomBar ID satisfies the lookup.
   */
  @NonNull
  public final View bottomBar;

  /**
   * Both ComposeView fields host Compose content; bind checks only that they exist and are of that
   * class.
   */
  @NonNull
  public final ComposeView cwProSceneLoader;

  @NonNull
  public final ComposeView cwRateDialog;

  @NonNull
  public final FrameLayout flInnerFragment;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvControls;

  /**
   * Typed as the androidx.appcompat Toolbar, so the layout must use that class rather than the
   * platform Toolbar, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  private FragmentControlCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomBar, @NonNull ComposeView cwProSceneLoader,
      @NonNull ComposeView cwRateDialog, @NonNull FrameLayout flInnerFragment,
      @NonNull ProgressBar pbLoading, @NonNull RecyclerView rvControls, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.cwProSceneLoader = cwProSceneLoader;
    this.cwRateDialog = cwRateDialog;
    this.flInnerFragment = flInnerFragment;
    this.pbLoading = pbLoading;
    this.rvControls = rvControls;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentControlCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentControlCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout parameters during inflation; attaching happens
    // separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_control_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentControlCenterBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // A break from this block skips the constructor and leaves id on the missing view's ID for the
    // message below.
    missingId: {
      id = R.id.bottomBar;
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.cwProSceneLoader;
      ComposeView cwProSceneLoader = ViewBindings.findChildViewById(rootView, id);
      if (cwProSceneLoader == null) {
        break missingId;
      }

      id = R.id.cwRateDialog;
      ComposeView cwRateDialog = ViewBindings.findChildViewById(rootView, id);
      if (cwRateDialog == null) {
        break missingId;
      }

      id = R.id.flInnerFragment;
      FrameLayout flInnerFragment = ViewBindings.findChildViewById(rootView, id);
      if (flInnerFragment == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rvControls;
      RecyclerView rvControls = ViewBindings.findChildViewById(rootView, id);
      if (rvControls == null) {
        break missingId;
      }

      // Toolbar is checked last, so if it and pbLoading are both absent, the message names
      // pbLoading because the lookups stop at the first miss.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast happens after the child checks, so a root that is not a ConstraintLayout
      // fails with ClassCastException instead of the missing-ID message.
      return new FragmentControlCenterBinding((ConstraintLayout) rootView, bottomBar,
          cwProSceneLoader, cwRateDialog, flInnerFragment, pbLoading, rvControls, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
