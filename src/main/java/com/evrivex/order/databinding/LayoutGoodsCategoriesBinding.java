/*
 * Binds the goods-category layout: a ConstraintLayout root with two ImageViews (ivNext and
 * ivProv), a LinearLayout in llPager and a RecyclerView of categories. inflate creates the tree
 * and bind resolves the four children in the order iv_next, iv_prov, ll_pager, rv_categories. All
 * four must be present, or a NullPointerException names the first missing ID. The binding holds
 * only these references and the root.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class LayoutGoodsCategoriesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivProv;

  @NonNull
  public final LinearLayout llPager;

  @NonNull
  public final RecyclerView rvCategories;

  /**
   * The two ImageView parameters share a type, so swapping ivNext and ivProv here would still
   * compile but bind the wrong views. The argument order in bind must follow this list.
   */
  private LayoutGoodsCategoriesBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivNext,
      @NonNull ImageView ivProv, @NonNull LinearLayout llPager,
      @NonNull RecyclerView rvCategories) {
    this.rootView = rootView;
    this.ivNext = ivNext;
    this.ivProv = ivProv;
    this.llPager = llPager;
    this.rvCategories = rvCategories;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGoodsCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGoodsCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root itself, which bind needs for
    // its lookups and cast.
    View root = inflater.inflate(R.layout.layout_goods_categories, parent, false);
    // Calls addView on the parent, so attachToParent true with a null parent is not allowed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGoodsCategoriesBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    // Lookups stop at the first null. If iv_prov is missing, ivNext has already been found, but id
    // still equals R.id.iv_prov and that is the name reported.
    missingId: {
      id = R.id.iv_next;
      ImageView ivNext = rootView.findViewById(id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_prov;
      ImageView ivProv = rootView.findViewById(id);
      if (ivProv == null) {
        break missingId;
      }

      id = R.id.ll_pager;
      LinearLayout llPager = rootView.findViewById(id);
      if (llPager == null) {
        break missingId;
      }

      id = R.id.rv_categories;
      RecyclerView rvCategories = rootView.findViewById(id);
      if (rvCategories == null) {
        break missingId;
      }

      // Casting requires the root to be a ConstraintLayout.
      return new LayoutGoodsCategoriesBinding((ConstraintLayout) rootView, ivNext, ivProv, llPager,
          rvCategories);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
