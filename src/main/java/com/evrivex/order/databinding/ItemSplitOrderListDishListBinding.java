/*
 * Binds the views of the item_split_order_list_dish_list layout to final fields. An inflate
 * overload creates the tree, and bind looks up each required id in a fixed order. The private
 * constructor runs only once all eleven lookups succeed. The first id that is absent stops binding
 * with a NullPointerException naming it.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemSplitOrderListDishListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barriers take their position from the edge of the views they reference and show nothing
   * themselves.
   */
  @NonNull
  public final Barrier barrierBottom;

  @NonNull
  public final Barrier barrierRight;

  @NonNull
  public final ImageView ivOrdered;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tvFoodExtInfo;

  @NonNull
  public final TextView tvFoodName;

  @NonNull
  public final TextView tvFoodNum;

  @NonNull
  public final TextView tvFoodPrice;

  @NonNull
  public final TextView tvNumberplateTag;

  @NonNull
  public final TextView tvTogoTag;

  @NonNull
  public final View vRefund;

  /**
   * Reached only from bind after every lookup is non-null, so all fields are set on return.
   */
  private ItemSplitOrderListDishListBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierBottom, @NonNull Barrier barrierRight, @NonNull ImageView ivOrdered,
      @NonNull View line, @NonNull TextView tvFoodExtInfo, @NonNull TextView tvFoodName,
      @NonNull TextView tvFoodNum, @NonNull TextView tvFoodPrice,
      @NonNull TextView tvNumberplateTag, @NonNull TextView tvTogoTag, @NonNull View vRefund) {
    this.rootView = rootView;
    this.barrierBottom = barrierBottom;
    this.barrierRight = barrierRight;
    this.ivOrdered = ivOrdered;
    this.line = line;
    this.tvFoodExtInfo = tvFoodExtInfo;
    this.tvFoodName = tvFoodName;
    this.tvFoodNum = tvFoodNum;
    this.tvFoodPrice = tvFoodPrice;
    this.tvNumberplateTag = tvNumberplateTag;
    this.tvTogoTag = tvTogoTag;
    this.vRefund = vRefund;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root unattached and without container layout params; the caller adds it somewhere.
   */
  @NonNull
  public static ItemSplitOrderListDishListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes the root's layout params during inflation, because attaching is done by
   * addView here. attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static ItemSplitOrderListDishListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_split_order_list_dish_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView and its descendants for each id in order and reports only the first missing
   * one. For example, if tv_food_num is absent, tv_food_price and the later ids are never looked
   * up.
   */
  @NonNull
  public static ItemSplitOrderListDishListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every break keeps id at the failed lookup; a full match returns from inside, so the throw
    // below runs only for a missing view.
    missingId: {
      id = R.id.barrier_bottom;
      Barrier barrierBottom = rootView.findViewById(id);
      if (barrierBottom == null) {
        break missingId;
      }

      id = R.id.barrier_right;
      Barrier barrierRight = rootView.findViewById(id);
      if (barrierRight == null) {
        break missingId;
      }

      id = R.id.iv_ordered;
      ImageView ivOrdered = rootView.findViewById(id);
      if (ivOrdered == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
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

      id = R.id.tv_food_num;
      TextView tvFoodNum = rootView.findViewById(id);
      if (tvFoodNum == null) {
        break missingId;
      }

      id = R.id.tv_food_price;
      TextView tvFoodPrice = rootView.findViewById(id);
      if (tvFoodPrice == null) {
        break missingId;
      }

      id = R.id.tv_numberplate_tag;
      TextView tvNumberplateTag = rootView.findViewById(id);
      if (tvNumberplateTag == null) {
        break missingId;
      }

      id = R.id.tv_togo_tag;
      TextView tvTogoTag = rootView.findViewById(id);
      if (tvTogoTag == null) {
        break missingId;
      }

      // Unlike the other ids here, this one is looked up as vRefund, so the layout view must carry
      // exactly that id.
      id = R.id.vRefund;
      View vRefund = rootView.findViewById(id);
      if (vRefund == null) {
        break missingId;
      }

      // The cast runs after all lookups pass, so a root that is not a ConstraintLayout but holds
      // every id throws ClassCastException here.
      return new ItemSplitOrderListDishListBinding((ConstraintLayout) rootView, barrierBottom,
          barrierRight, ivOrdered, line, tvFoodExtInfo, tvFoodName, tvFoodNum, tvFoodPrice,
          tvNumberplateTag, tvTogoTag, vRefund);
    }
    // Converts the failed id to its full resource name for the exception message; an id unknown to
    // these resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
