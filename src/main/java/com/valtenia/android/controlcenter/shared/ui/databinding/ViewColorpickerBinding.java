/*
 * Holds typed references to the cursor ImageView and the GradientView of the view_colorpicker
 * layout. inflate adds the layout to a required parent and then binds against that parent. bind
 * looks up both child views by id and either returns a binding with both set or throws.
 */
package com.valtenia.android.controlcenter.shared.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtenia.android.controlcenter.shared.ui.R;
import com.valtenia.android.controlcenter.shared.ui.views.GradientView;

public final class ViewColorpickerBinding implements ViewBinding {
  private final View rootView;

  public final ImageView cursor;

  public final GradientView gradientView;

  private ViewColorpickerBinding(View rootView, ImageView cursor,
      GradientView gradientView) {
    this.rootView = rootView;
    this.cursor = cursor;
    this.gradientView = gradientView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * parent cannot be null, because the layout is inflated into it and the parent itself becomes
   * the binding's root.
   */
  public static ViewColorpickerBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing parent as root attaches the inflated views to it, which is why bind then searches
    // the parent rather than the returned view.
    inflater.inflate(R.layout.view_colorpicker, parent);
    return bind(parent);
  }

  /**
   * cursor is checked before gradientView, so when both are missing the error message names
   * cursor.
   */
  public static ViewColorpickerBinding bind(View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.cursor;
      ImageView cursor = ViewBindings.findChildViewById(rootView, id);
      if (cursor == null) {
        break missingId;
      }

      id = R.id.gradientView;
      GradientView gradientView = ViewBindings.findChildViewById(rootView, id);
      if (gradientView == null) {
        break missingId;
      }

      return new ViewColorpickerBinding(rootView, cursor, gradientView);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the
    // missing view instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
