/*
 * Gives typed access to the views in the view_print_order_goods_front layout. The outer
 * print-order binding also uses it, calling bind on its head_goods view. bind checks each required
 * view by ID in a fixed order and passes them to the private constructor. It throws on the first
 * one missing, so a built binding never has null fields. inflate creates the layout first and then
 * delegates to bind.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/**
 * Backing binding for {@code view_print_order_goods_front}.
 * <p>
 * Provides typed access to views using the XML identifiers declared in the layout.
 */
public final class ViewPrintOrderGoodsFrontBinding implements ViewBinding {
  /**
   * Filled by casting the bound view, so the root passed to bind must be this ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final TextView discountPriceTextView;

  public final ImageView discountReasonPrintImageView;

  public final TextView discountReasonTextView;

  public final TextView discountTextView;

  /**
   * Both LinearLayout fields are found with a typed lookup, so a view of another type under these
   * IDs fails with a ClassCastException rather than a null.
   */
  public final LinearLayout foodDiscountContainer;

  public final LinearLayout llModify;

  public final TextView tvAmount;

  public final TextView tvName;

  public final TextView tvNum;

  private ViewPrintOrderGoodsFrontBinding(ConstraintLayout rootView,
      TextView discountPriceTextView,
      ImageView discountReasonPrintImageView, TextView discountReasonTextView,
      TextView discountTextView, LinearLayout foodDiscountContainer,
      LinearLayout llModify, TextView tvAmount, TextView tvName,
      TextView tvNum) {
    this.rootView = rootView;
    this.discountPriceTextView = discountPriceTextView;
    this.discountReasonPrintImageView = discountReasonPrintImageView;
    this.discountReasonTextView = discountReasonTextView;
    this.discountTextView = discountTextView;
    this.foodDiscountContainer = foodDiscountContainer;
    this.llModify = llModify;
    this.tvAmount = tvAmount;
    this.tvName = tvName;
    this.tvNum = tvNum;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so root layout params from the XML are not resolved against a
   * container.
   */
  public static ViewPrintOrderGoodsFrontBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewPrintOrderGoodsFrontBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passes false so that the inflated root, not the parent, is returned. Attaching, when asked,
    // is done by the explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_print_order_goods_front, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also called on a sub-view of another layout, as the outer binding does for head_goods, so it
   * checks only descendants of rootView.
   */
  public static ViewPrintOrderGoodsFrontBinding bind(View rootView) {
    // Each required view is looked up in turn; the first missing one ends the lookup.
    int id;
    // Each break leaves this block with id still set to the lookup that failed. The code after the
    // block turns it into the error. For example, a missing tv_num leaves id at R.id.tv_num.
    missingId: {
      id = R.id.discount_price_text_view;
      TextView discountPriceTextView = rootView.findViewById(id);
      if (discountPriceTextView == null) {
        break missingId;
      }

      id = R.id.discount_reason_print_image_view;
      ImageView discountReasonPrintImageView = rootView.findViewById(id);
      if (discountReasonPrintImageView == null) {
        break missingId;
      }

      id = R.id.discount_reason_text_view;
      TextView discountReasonTextView = rootView.findViewById(id);
      if (discountReasonTextView == null) {
        break missingId;
      }

      id = R.id.discount_text_view;
      TextView discountTextView = rootView.findViewById(id);
      if (discountTextView == null) {
        break missingId;
      }

      id = R.id.food_discount_container;
      LinearLayout foodDiscountContainer = rootView.findViewById(id);
      if (foodDiscountContainer == null) {
        break missingId;
      }

      id = R.id.ll_modify;
      LinearLayout llModify = rootView.findViewById(id);
      if (llModify == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      // The cast happens only after all nine lookups pass; a root of another type throws a
      // ClassCastException here.
      return new ViewPrintOrderGoodsFrontBinding((ConstraintLayout) rootView, discountPriceTextView,
          discountReasonPrintImageView, discountReasonTextView, discountTextView,
          foodDiscountContainer, llModify, tvAmount, tvName, tvNum);
    }
    // Reached only through a break. It resolves the failed ID to its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
