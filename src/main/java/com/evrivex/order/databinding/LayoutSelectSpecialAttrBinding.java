/*
 * Holds typed references to the root ConstraintLayout of layout_select_special_attr and four of
 * its children: two RecyclerViews, a WidgetModifierSpecialToolbar and a
 * WidgetSpecialRequirementSettingButton. inflate builds the view tree and hands its root to bind,
 * which looks up the four ids in order. It builds the instance only when all of them are found and
 * otherwise throws, so no field is ever null.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.common.ui.widget.WidgetModifierSpecialToolbar;
import com.evrivex.order.common.ui.widget.WidgetSpecialRequirementSettingButton;

/** Class that provides access to the views in a layout file. */
public final class LayoutSelectSpecialAttrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvAttrs;

  @NonNull
  public final RecyclerView rvCategory;

  @NonNull
  public final WidgetModifierSpecialToolbar wmsToolbar;

  @NonNull
  public final WidgetSpecialRequirementSettingButton wnbInput;

  private LayoutSelectSpecialAttrBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvAttrs, @NonNull RecyclerView rvCategory,
      @NonNull WidgetModifierSpecialToolbar wmsToolbar,
      @NonNull WidgetSpecialRequirementSettingButton wnbInput) {
    this.rootView = rootView;
    this.rvAttrs = rvAttrs;
    this.rvCategory = rvCategory;
    this.wmsToolbar = wmsToolbar;
    this.wnbInput = wnbInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelectSpecialAttrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is allowed only when attachToParent is false; otherwise addView dereferences it.
   */
  @NonNull
  public static LayoutSelectSpecialAttrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_select_special_attr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelectSpecialAttrBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it is the first id that was not
    // found, and that id is reported below.
    int id;
    missingId: {
      id = R.id.rvAttrs;
      RecyclerView rvAttrs = rootView.findViewById(id);
      if (rvAttrs == null) {
        break missingId;
      }

      id = R.id.rvCategory;
      RecyclerView rvCategory = rootView.findViewById(id);
      if (rvCategory == null) {
        break missingId;
      }

      id = R.id.wmsToolbar;
      WidgetModifierSpecialToolbar wmsToolbar = rootView.findViewById(id);
      if (wmsToolbar == null) {
        break missingId;
      }

      id = R.id.wnbInput;
      WidgetSpecialRequirementSettingButton wnbInput = rootView.findViewById(id);
      if (wnbInput == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. Any other root class fails here with
      // a ClassCastException rather than the missing-view exception.
      return new LayoutSelectSpecialAttrBinding((ConstraintLayout) rootView, rvAttrs, rvCategory,
          wmsToolbar, wnbInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
