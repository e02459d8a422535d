/*
 * Binds the item_split_order_by_food_list_add layout, a ConstraintLayout holding an ImageView and
 * a TextView, to two typed fields. Both inflate methods end in bind, which finds the two ids in
 * order and throws if either is missing.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/**
 * Built only by bind, so both public fields are always non-null.
 */
public final class ItemSplitOrderByFoodListAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAddSuborder;

  @NonNull
  public final TextView tvAddSuborder;

  private ItemSplitOrderByFoodListAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAddSuborder, @NonNull TextView tvAddSuborder) {
    this.rootView = rootView;
    this.ivAddSuborder = ivAddSuborder;
    this.tvAddSuborder = tvAddSuborder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSplitOrderByFoodListAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSplitOrderByFoodListAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root for bind while parent, if given,
    // supplies its layout params; when attachToParent is true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.item_split_order_by_food_list_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSplitOrderByFoodListAddBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.iv_add_suborder;
      ImageView ivAddSuborder = rootView.findViewById(id);
      if (ivAddSuborder == null) {
        break missingId;
      }

      id = R.id.tv_add_suborder;
      TextView tvAddSuborder = rootView.findViewById(id);
      if (tvAddSuborder == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after both lookups succeed, so a missing id is
      // reported before a wrong root type.
      return new ItemSplitOrderByFoodListAddBinding((ConstraintLayout) rootView, ivAddSuborder,
          tvAddSuborder);
    }
    // Turns the int id left by the break into its resource name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
