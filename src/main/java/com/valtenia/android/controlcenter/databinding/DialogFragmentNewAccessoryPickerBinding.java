/*
 * Binds the dialog_fragment_new_accessory_picker layout to typed fields: three buttons, the
 * content LinearLayout, a ProgressBar and the rv_networks RecyclerView. inflate builds the tree
 * and passes its root to bind. bind looks up the six views in order and returns them with the
 * RelativeLayout root. The first id that cannot be found stops binding with a
 * NullPointerException. bind can also take an already inflated tree, as long as all six ids
 * resolve.
 */
package com.valtenia.android.controlcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtenia.android.controlcenter.R;

public final class DialogFragmentNewAccessoryPickerBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final Button btnCancel;

  public final Button btnConnect;

  public final Button btnIdentify;

  public final LinearLayout llContent;

  public final ProgressBar pbLoading;

  public final RecyclerView rvNetworks;

  private DialogFragmentNewAccessoryPickerBinding(RelativeLayout rootView,
      Button btnCancel, Button btnConnect, Button btnIdentify,
      LinearLayout llContent, ProgressBar pbLoading,
      RecyclerView rvNetworks) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConnect = btnConnect;
    this.btnIdentify = btnIdentify;
    this.llContent = llContent;
    this.pbLoading = pbLoading;
    this.rvNetworks = rvNetworks;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static DialogFragmentNewAccessoryPickerBinding inflate(LayoutInflater inflater) {
    // The single-argument form inflates with no parent, so the caller decides where getRoot() is
    // attached.
    return inflate(inflater, null, false);
  }

  public static DialogFragmentNewAccessoryPickerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own RelativeLayout rather than
    // parent. Attaching happens afterwards, and only when a non-null parent is given.
    View root = inflater.inflate(R.layout.dialog_fragment_new_accessory_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogFragmentNewAccessoryPickerBinding bind(View rootView) {
    // id holds the view being looked up, so the error can name the one that is missing.
    int id;
    // Checks run in a fixed order: cancel, connect, identify, content, loading, list. For example,
    // a layout lacking both pb_loading and rv_networks reports only pb_loading, because the first
    // miss leaves the block.
    missingId: {
      // Resource names are snake_case while fields are camelCase. A missing button is reported as
      // "com.valtenia.android.controlcenter:id/btn_cancel", not as btnCancel.
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_connect;
      Button btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.btn_identify;
      Button btnIdentify = ViewBindings.findChildViewById(rootView, id);
      if (btnIdentify == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rv_networks;
      // Each lookup is typed by its target variable, so an id that exists but belongs to a
      // different view class raises a ClassCastException instead of the missing-view error.
      RecyclerView rvNetworks = ViewBindings.findChildViewById(rootView, id);
      if (rvNetworks == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout without a check. The constructor argument order must
      // match the field order above.
      return new DialogFragmentNewAccessoryPickerBinding((RelativeLayout) rootView, btnCancel,
          btnConnect, btnIdentify, llContent, pbLoading, rvNetworks);
    }
    // id still holds the last id tried, which is the one whose lookup returned null, so
    // getResourceName reports exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
