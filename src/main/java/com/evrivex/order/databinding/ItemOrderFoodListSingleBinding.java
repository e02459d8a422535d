/*
 * Binds the item_order_food_list_single layout, whose root is a LinearLayoutCompat, to typed
 * references for its containers, two image views, a plain View and seven text views. inflate
 * creates the view tree and hands it to bind. bind casts the root, then resolves twelve children
 * by id in a fixed order, and builds the binding only when every one is found. The resulting
 * object holds only these references, so callers read fields directly instead of making repeated
 * findViewById calls.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemOrderFoodListSingleBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * The same object as rootView. bind takes it from the root by a cast, not by an id lookup.
   */
  @NonNull
  public final LinearLayoutCompat contianer;

  @NonNull
  public final LinearLayoutCompat foodInfoContainer;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final ImageView line;

  @NonNull
  public final LinearLayout llOrderSpecial;

  /**
   * Typed only as View, so callers get no widget-specific methods on it without a cast.
   */
  @NonNull
  public final View refundLineView;

  @NonNull
  public final TextView tvFoodOrderTime;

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

  private ItemOrderFoodListSingleBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat contianer, @NonNull LinearLayoutCompat foodInfoContainer,
      @NonNull ImageView ivSelected, @NonNull ImageView line, @NonNull LinearLayout llOrderSpecial,
      @NonNull View refundLineView, @NonNull TextView tvFoodOrderTime,
      @NonNull TextView tvNumberplateTag, @NonNull TextView tvOrderName,
      @NonNull TextView tvOrderNum, @NonNull TextView tvOrderPrice, @NonNull TextView tvOrderType,
      @NonNull TextView tvTogoTag) {
    this.rootView = rootView;
    this.contianer = contianer;
    this.foodInfoContainer = foodInfoContainer;
    this.ivSelected = ivSelected;
    this.line = line;
    this.llOrderSpecial = llOrderSpecial;
    this.refundLineView = refundLineView;
    this.tvFoodOrderTime = tvFoodOrderTime;
    this.tvNumberplateTag = tvNumberplateTag;
    this.tvOrderName = tvOrderName;
    this.tvOrderNum = tvOrderNum;
    this.tvOrderPrice = tvOrderPrice;
    this.tvOrderType = tvOrderType;
    this.tvTogoTag = tvTogoTag;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderFoodListSingleBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes no parent, so the root's layout_ attributes are not turned into layout
    // params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderFoodListSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so parent serves only for layout params. Attaching happens
    // through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_order_food_list_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderFoodListSingleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    missingId: {
      // The cast runs before id is first assigned. A root that is not a LinearLayoutCompat
      // therefore throws ClassCastException immediately and never reaches the resource-name lookup
      // below.
      LinearLayoutCompat contianer = (LinearLayoutCompat) rootView;

      id = R.id.food_info_container;
      // findViewById searches the root and all its descendants, so each child may sit at any depth
      // in the layout.
      LinearLayoutCompat foodInfoContainer = rootView.findViewById(id);
      if (foodInfoContainer == null) {
        break missingId;
      }

      id = R.id.iv_selected;
      ImageView ivSelected = rootView.findViewById(id);
      if (ivSelected == null) {
        break missingId;
      }

      // The child stored in the field named line is an ImageView, looked up by R.id.line.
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

      id = R.id.tv_food_order_time;
      TextView tvFoodOrderTime = rootView.findViewById(id);
      if (tvFoodOrderTime == null) {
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

      // The root is cast a second time here. It is the same object as contianer, so both
      // references stay identical.
      return new ItemOrderFoodListSingleBinding((LinearLayoutCompat) rootView, contianer,
          foodInfoContainer, ivSelected, line, llOrderSpecial, refundLineView, tvFoodOrderTime,
          tvNumberplateTag, tvOrderName, tvOrderNum, tvOrderPrice, tvOrderType, tvTogoTag);
    }
    // Example: if every view through tv_order_type exists but tv_togo_tag does not, id still holds
    // R.id.tv_togo_tag and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
