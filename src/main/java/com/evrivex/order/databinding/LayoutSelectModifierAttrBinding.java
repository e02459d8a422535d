/*
 * Wraps the root ConstraintLayout of layout_select_modifier_attr and eleven of its child views, so
 * callers reach them through typed final fields instead of repeated lookups. An instance comes
 * from inflate, which builds the view tree and passes its root to bind, or from bind directly on a
 * view that already exists. bind looks up each child by id in a fixed order and calls the private
 * constructor only after every lookup has succeeded. If a child is absent, binding stops with an
 * exception naming that id, so each field of a returned instance is non-null.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.common.ui.widget.WidgetModifierSettingButton;
import com.evrivex.order.common.ui.widget.WidgetModifierSpecialToolbar;

/** Class that provides access to the views in a layout file. */
public final class LayoutSelectModifierAttrBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the incoming view to ConstraintLayout, so a root of
   * any other class fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivAttrNext;

  @NonNull
  public final AppCompatImageView ivAttrPrev;

  @NonNull
  public final AppCompatImageView ivCategoryNext;

  @NonNull
  public final AppCompatImageView ivCategoryPrev;

  @NonNull
  public final LinearLayout llAttrPaging;

  @NonNull
  public final LinearLayout llCategoryPaging;

  @NonNull
  public final RecyclerView rvAttrs;

  @NonNull
  public final RecyclerView rvCategory;

  @NonNull
  public final View viewSeparator;

  @NonNull
  public final WidgetModifierSpecialToolbar wmsToolbar;

  @NonNull
  public final WidgetModifierSettingButton wnbInput;

  /**
   * Private, so bind is the only way to get an instance, and bind has already checked each
   * argument against null.
   */
  private LayoutSelectModifierAttrBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivAttrNext, @NonNull AppCompatImageView ivAttrPrev,
      @NonNull AppCompatImageView ivCategoryNext, @NonNull AppCompatImageView ivCategoryPrev,
      @NonNull LinearLayout llAttrPaging, @NonNull LinearLayout llCategoryPaging,
      @NonNull RecyclerView rvAttrs, @NonNull RecyclerView rvCategory, @NonNull View viewSeparator,
      @NonNull WidgetModifierSpecialToolbar wmsToolbar,
      @NonNull WidgetModifierSettingButton wnbInput) {
    this.rootView = rootView;
    this.ivAttrNext = ivAttrNext;
    this.ivAttrPrev = ivAttrPrev;
    this.ivCategoryNext = ivCategoryNext;
    this.ivCategoryPrev = ivCategoryPrev;
    this.llAttrPaging = llAttrPaging;
    this.llCategoryPaging = llCategoryPaging;
    this.rvAttrs = rvAttrs;
    this.rvCategory = rvCategory;
    this.viewSeparator = viewSeparator;
    this.wmsToolbar = wmsToolbar;
    this.wnbInput = wnbInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root takes no layout parameters from a container and stays
   * detached.
   */
  @NonNull
  public static LayoutSelectModifierAttrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it is dereferenced to add the
   * root. Passing a parent with false still lets the inflater build layout parameters from it.
   */
  @NonNull
  public static LayoutSelectModifierAttrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns this layout's own root rather than the
    // parent; attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.layout_select_modifier_attr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each child is searched beneath rootView with findViewById. The first one not found breaks out
   * of the labelled block, leaving its id in id.
   */
  @NonNull
  public static LayoutSelectModifierAttrBinding bind(@NonNull View rootView) {
    // Declared outside the block so that after a break it still holds the failed id. For example,
    // if the first six children are found but rvAttrs is not, it holds R.id.rvAttrs.
    int id;
    missingId: {
      id = R.id.ivAttrNext;
      AppCompatImageView ivAttrNext = rootView.findViewById(id);
      if (ivAttrNext == null) {
        break missingId;
      }

      id = R.id.ivAttrPrev;
      AppCompatImageView ivAttrPrev = rootView.findViewById(id);
      if (ivAttrPrev == null) {
        break missingId;
      }

      id = R.id.ivCategoryNext;
      AppCompatImageView ivCategoryNext = rootView.findViewById(id);
      if (ivCategoryNext == null) {
        break missingId;
      }

      id = R.id.ivCategoryPrev;
      AppCompatImageView ivCategoryPrev = rootView.findViewById(id);
      if (ivCategoryPrev == null) {
        break missingId;
      }

      id = R.id.llAttrPaging;
      LinearLayout llAttrPaging = rootView.findViewById(id);
      if (llAttrPaging == null) {
        break missingId;
      }

      id = R.id.llCategoryPaging;
      LinearLayout llCategoryPaging = rootView.findViewById(id);
      if (llCategoryPaging == null) {
        break missingId;
      }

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

      id = R.id.viewSeparator;
      View viewSeparator = rootView.findViewById(id);
      if (viewSeparator == null) {
        break missingId;
      }

      id = R.id.wmsToolbar;
      WidgetModifierSpecialToolbar wmsToolbar = rootView.findViewById(id);
      if (wmsToolbar == null) {
        break missingId;
      }

      id = R.id.wnbInput;
      WidgetModifierSettingButton wnbInput = rootView.findViewById(id);
      if (wnbInput == null) {
        break missingId;
      }

      return new LayoutSelectModifierAttrBinding((ConstraintLayout) rootView, ivAttrNext,
          ivAttrPrev, ivCategoryNext, ivCategoryPrev, llAttrPaging, llCategoryPaging, rvAttrs,
          rvCategory, viewSeparator, wmsToolbar, wnbInput);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // missing view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
