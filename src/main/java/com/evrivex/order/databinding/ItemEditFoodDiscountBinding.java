/*
 * Holds the views of the item_edit_food_discount layout: a ConstraintLayout root, a Flow helper, a
 * selection image, and six text views for a food's name, extra info, price, discount, discount
 * price and discounted price. inflate creates the tree, and bind fills every field by looking up
 * its id. Any missing view ends binding with an exception that names it, and no partly filled
 * object is ever returned.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemEditFoodDiscountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ConstraintLayout Flow helper: the views it references are positioned by it in a row or in
   * wrapped lines, not by their own constraints.
   */
  @NonNull
  public final Flow flowRow1;

  @NonNull
  public final AppCompatImageView ivSelected;

  /**
   * tvFoodDiscount, tvFoodDiscountPrice and tvFoodDiscountedPrice are bound to tv_food_discount,
   * tv_food_discount_price and tv_food_discounted_price respectively; the names are close, so
   * match by id when changing which one shows a value.
   */
  @NonNull
  public final TextView tvFoodDiscount;

  @NonNull
  public final TextView tvFoodDiscountPrice;

  @NonNull
  public final TextView tvFoodDiscountedPrice;

  @NonNull
  public final TextView tvFoodExtInfo;

  @NonNull
  public final TextView tvFoodName;

  @NonNull
  public final TextView tvFoodPrice;

  /**
   * Only stores references; bind has already checked that none is null.
   */
  private ItemEditFoodDiscountBinding(@NonNull ConstraintLayout rootView, @NonNull Flow flowRow1,
      @NonNull AppCompatImageView ivSelected, @NonNull TextView tvFoodDiscount,
      @NonNull TextView tvFoodDiscountPrice, @NonNull TextView tvFoodDiscountedPrice,
      @NonNull TextView tvFoodExtInfo, @NonNull TextView tvFoodName,
      @NonNull TextView tvFoodPrice) {
    this.rootView = rootView;
    this.flowRow1 = flowRow1;
    this.ivSelected = ivSelected;
    this.tvFoodDiscount = tvFoodDiscount;
    this.tvFoodDiscountPrice = tvFoodDiscountPrice;
    this.tvFoodDiscountedPrice = tvFoodDiscountedPrice;
    this.tvFoodExtInfo = tvFoodExtInfo;
    this.tvFoodName = tvFoodName;
    this.tvFoodPrice = tvFoodPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditFoodDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditFoodDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so root is the item view; the addView below then needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_edit_food_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditFoodDiscountBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // flowRow1 is camelCase in the layout, so unlike the snake_case ids below, its field name
      // matches the id exactly.
      id = R.id.flowRow1;
      Flow flowRow1 = rootView.findViewById(id);
      if (flowRow1 == null) {
        break missingId;
      }

      id = R.id.iv_selected;
      AppCompatImageView ivSelected = rootView.findViewById(id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.tv_food_discount;
      TextView tvFoodDiscount = rootView.findViewById(id);
      if (tvFoodDiscount == null) {
        break missingId;
      }

      id = R.id.tv_food_discount_price;
      TextView tvFoodDiscountPrice = rootView.findViewById(id);
      if (tvFoodDiscountPrice == null) {
        break missingId;
      }

      id = R.id.tv_food_discounted_price;
      TextView tvFoodDiscountedPrice = rootView.findViewById(id);
      if (tvFoodDiscountedPrice == null) {
        break missingId;
      }

      id = R.id.tv_food_ext_info;
      TextView tvFoodExtInfo = rootView.findViewById(id);
      if (tvFoodExtInfo == null) {
        break missingId;
      }

      id = R.id.tv_food_name;
      TextView tvFoodName = rootView.findViewById(id);
      if (tvFoodName == null) {
        break missingId;
      }

      id = R.id.tv_food_price;
      TextView tvFoodPrice = rootView.findViewById(id);
      if (tvFoodPrice == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; a root that is not a ConstraintLayout makes
      // the cast throw ClassCastException.
      return new ItemEditFoodDiscountBinding((ConstraintLayout) rootView, flowRow1, ivSelected,
          tvFoodDiscount, tvFoodDiscountPrice, tvFoodDiscountedPrice, tvFoodExtInfo, tvFoodName,
          tvFoodPrice);
    }
    // The resource name of the first absent view becomes the message, so flowRow1 is reported
    // before any later view even when several are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
