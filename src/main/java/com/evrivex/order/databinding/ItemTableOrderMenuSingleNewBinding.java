/*
 * Binds the item_table_order_menu_single_new layout to the same sixteen typed child views, and the
 * same LinearLayoutCompat root type, as ItemTableOrderMenuSingleBinding. The two classes differ
 * only in the layout resource they inflate, so either layout must keep every one of these IDs with
 * a matching view class. Both inflate overloads route through bind, which resolves IDs one by one
 * and either builds a binding with all fields set or throws naming the first absent ID.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.google.android.flexbox.FlexboxLayout;

public final class ItemTableOrderMenuSingleNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final FlexboxLayout flExtraMark;

  /**
   * Shares the root's class; since findViewById tests the root before its descendants, this lookup
   * would return the root itself if the root had this ID.
   */
  @NonNull
  public final LinearLayoutCompat foodInfoContainer;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final ImageView line;

  @NonNull
  public final LinearLayout llOrderSpecial;

  /**
   * Declared as View, so whatever widget carries refund_line_view is stored without a class check.
   */
  @NonNull
  public final View refundLineView;

  @NonNull
  public final TextView tvDelayTag;

  @NonNull
  public final TextView tvFoodOrderTime;

  @NonNull
  public final TextView tvNotSaleTimeTag;

  @NonNull
  public final TextView tvNumberplateTag;

  @NonNull
  public final TextView tvOrderName;

  @NonNull
  public final TextView tvOrderNum;

  @NonNull
  public final TextView tvOrderPrice;

  @NonNull
  public final TextView tvOrderType;

  @NonNull
  public final TextView tvTogoTag;

  @NonNull
  public final FrameLayout vGoodsDivider;

  /**
   * Only bind constructs instances, after each view has been found, which is why every field can
   * be declared non-null.
   */
  private ItemTableOrderMenuSingleNewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FlexboxLayout flExtraMark, @NonNull LinearLayoutCompat foodInfoContainer,
      @NonNull ImageView ivSelected, @NonNull ImageView line, @NonNull LinearLayout llOrderSpecial,
      @NonNull View refundLineView, @NonNull TextView tvDelayTag, @NonNull TextView tvFoodOrderTime,
      @NonNull TextView tvNotSaleTimeTag, @NonNull TextView tvNumberplateTag,
      @NonNull TextView tvOrderName, @NonNull TextView tvOrderNum, @NonNull TextView tvOrderPrice,
      @NonNull TextView tvOrderType, @NonNull TextView tvTogoTag,
      @NonNull FrameLayout vGoodsDivider) {
    this.rootView = rootView;
    this.flExtraMark = flExtraMark;
    this.foodInfoContainer = foodInfoContainer;
    this.ivSelected = ivSelected;
    this.line = line;
    this.llOrderSpecial = llOrderSpecial;
    this.refundLineView = refundLineView;
    this.tvDelayTag = tvDelayTag;
    this.tvFoodOrderTime = tvFoodOrderTime;
    this.tvNotSaleTimeTag = tvNotSaleTimeTag;
    this.tvNumberplateTag = tvNumberplateTag;
    this.tvOrderName = tvOrderName;
    this.tvOrderNum = tvOrderNum;
    this.tvOrderPrice = tvOrderPrice;
    this.tvOrderType = tvOrderType;
    this.tvTogoTag = tvTogoTag;
    this.vGoodsDivider = vGoodsDivider;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTableOrderMenuSingleNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTableOrderMenuSingleNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so the call returns the inflated root, not the parent, while the parent
    // still shapes its layout parameters.
    View root = inflater.inflate(R.layout.item_table_order_menu_single_new, parent, false);
    if (attachToParent) {
      // Manual attaching needs a non-null parent; the one-argument overload avoids this by always
      // passing false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTableOrderMenuSingleNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      // Lookups follow alphabetical ID order, so if tv_order_num and tv_togo_tag are both missing,
      // tv_order_num is the one reported.
      id = R.id.fl_extra_mark;
      // The generic findViewById result is cast on assignment, so a view with this ID of a class
      // other than FlexboxLayout throws ClassCastException instead of breaking out.
      FlexboxLayout flExtraMark = rootView.findViewById(id);
      if (flExtraMark == null) {
        break missingId;
      }

      id = R.id.food_info_container;
      LinearLayoutCompat foodInfoContainer = rootView.findViewById(id);
      if (foodInfoContainer == null) {
        break missingId;
      }

      id = R.id.iv_selected;
      ImageView ivSelected = rootView.findViewById(id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.line;
      ImageView line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_order_special;
      LinearLayout llOrderSpecial = rootView.findViewById(id);
      if (llOrderSpecial == null) {
        break missingId;
      }

      id = R.id.refund_line_view;
      View refundLineView = rootView.findViewById(id);
      if (refundLineView == null) {
        break missingId;
      }

      id = R.id.tv_delay_tag;
      TextView tvDelayTag = rootView.findViewById(id);
      if (tvDelayTag == null) {
        break missingId;
      }

      id = R.id.tv_food_order_time;
      TextView tvFoodOrderTime = rootView.findViewById(id);
      if (tvFoodOrderTime == null) {
        break missingId;
      }

      id = R.id.tv_not_sale_time_tag;
      TextView tvNotSaleTimeTag = rootView.findViewById(id);
      if (tvNotSaleTimeTag == null) {
        break missingId;
      }

      id = R.id.tv_numberplate_tag;
      TextView tvNumberplateTag = rootView.findViewById(id);
      if (tvNumberplateTag == null) {
        break missingId;
      }

      id = R.id.tv_order_name;
      TextView tvOrderName = rootView.findViewById(id);
      if (tvOrderName == null) {
        break missingId;
      }

      id = R.id.tv_order_num;
      TextView tvOrderNum = rootView.findViewById(id);
      if (tvOrderNum == null) {
        break missingId;
      }

      id = R.id.tv_order_price;
      TextView tvOrderPrice = rootView.findViewById(id);
      if (tvOrderPrice == null) {
        break missingId;
      }

      id = R.id.tv_order_type;
      TextView tvOrderType = rootView.findViewById(id);
      if (tvOrderType == null) {
        break missingId;
      }

      id = R.id.tv_togo_tag;
      TextView tvTogoTag = rootView.findViewById(id);
      if (tvTogoTag == null) {
        break missingId;
      }

      id = R.id.v_goods_divider;
      FrameLayout vGoodsDivider = rootView.findViewById(id);
      if (vGoodsDivider == null) {
        // A break from any lookup, including this final one, skips the return and falls through to
        // the throw after the block.
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the root must be a LinearLayoutCompat for
      // this cast to pass.
      return new ItemTableOrderMenuSingleNewBinding((LinearLayoutCompat) rootView, flExtraMark,
          foodInfoContainer, ivSelected, line, llOrderSpecial, refundLineView, tvDelayTag,
          tvFoodOrderTime, tvNotSaleTimeTag, tvNumberplateTag, tvOrderName, tvOrderNum, tvOrderPrice,
          tvOrderType, tvTogoTag, vGoodsDivider);
    }
    // getResourceName turns the failing ID into its package:type/entry name so the message shows
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
