/*
 * Holds typed references to the views of the item_info_order_pay layout: a ConstraintLayout root
 * with dish name, attribute, quantity, price and number-plate text, discount text and image views,
 * a discount container and a refund line. Both inflate overloads build the view tree from the
 * layout resource and pass it to bind. bind looks up each required child by ID and builds the
 * binding only when every lookup succeeds. A caller that already holds an inflated row can call
 * bind directly. All fields are final, so one binding always refers to the views of one tree.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemInfoOrderPayBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind searched for every child field inside
   * this view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView discountPriceTextView;

  @NonNull
  public final ImageView discountReasonPrintImageView;

  @NonNull
  public final TextView discountReasonTextView;

  @NonNull
  public final TextView discountTextView;

  @NonNull
  public final LinearLayout foodDiscountContainer;

  @NonNull
  public final View refundLineView;

  @NonNull
  public final TextView tvAttrName;

  @NonNull
  public final TextView tvDishesName;

  @NonNull
  public final TextView tvDishesPrice;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvNumberplateTag;

  /**
   * Private, so every instance comes from bind, which passes the constructor only views it has
   * found.
   */
  private ItemInfoOrderPayBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView discountPriceTextView, @NonNull ImageView discountReasonPrintImageView,
      @NonNull TextView discountReasonTextView, @NonNull TextView discountTextView,
      @NonNull LinearLayout foodDiscountContainer, @NonNull View refundLineView,
      @NonNull TextView tvAttrName, @NonNull TextView tvDishesName, @NonNull TextView tvDishesPrice,
      @NonNull TextView tvNum, @NonNull TextView tvNumberplateTag) {
    this.rootView = rootView;
    this.discountPriceTextView = discountPriceTextView;
    this.discountReasonPrintImageView = discountReasonPrintImageView;
    this.discountReasonTextView = discountReasonTextView;
    this.discountTextView = discountTextView;
    this.foodDiscountContainer = foodDiscountContainer;
    this.refundLineView = refundLineView;
    this.tvAttrName = tvAttrName;
    this.tvDishesName = tvDishesName;
    this.tvDishesPrice = tvDishesPrice;
    this.tvNum = tvNum;
    this.tvNumberplateTag = tvNumberplateTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInfoOrderPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so no parent layout params are applied, and the caller must
    // add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInfoOrderPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the row root rather than the parent.
    // The parent still supplies layout params. If attachToParent is true while parent is null, the
    // addView call below throws NullPointerException.
    View root = inflater.inflate(R.layout.item_info_order_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInfoOrderPayBinding bind(@NonNull View rootView) {
    // Holds the ID currently being checked, so that after a break the error message can name the
    // view that was missing.
    int id;
    // Any absent view breaks out of this labeled block to the throw below, and the return is
    // reached only when all eleven lookups succeed. Lookups run in a fixed order, so only the
    // first missing ID is reported.
    missingId: {
      id = R.id.discount_price_text_view;
      // findViewById searches the root and its descendants. The result is typed by the assignment,
      // so a view of another class under this ID throws ClassCastException instead of yielding
      // null.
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

      id = R.id.refund_line_view;
      View refundLineView = rootView.findViewById(id);
      if (refundLineView == null) {
        break missingId;
      }

      id = R.id.tv_attr_name;
      TextView tvAttrName = rootView.findViewById(id);
      if (tvAttrName == null) {
        break missingId;
      }

      id = R.id.tv_dishes_name;
      TextView tvDishesName = rootView.findViewById(id);
      if (tvDishesName == null) {
        break missingId;
      }

      id = R.id.tv_dishes_price;
      TextView tvDishesPrice = rootView.findViewById(id);
      if (tvDishesPrice == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_numberplate_tag;
      TextView tvNumberplateTag = rootView.findViewById(id);
      if (tvNumberplateTag == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with a different root class fails here
      // with ClassCastException.
      return new ItemInfoOrderPayBinding((ConstraintLayout) rootView, discountPriceTextView,
          discountReasonPrintImageView, discountReasonTextView, discountTextView,
          foodDiscountContainer, refundLineView, tvAttrName, tvDishesName, tvDishesPrice, tvNum,
          tvNumberplateTag);
    }
    // Turns the failing int ID into its full resource name, ending in id/ and the entry name, for
    // example id/tv_num when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
