/*
 * Binds the item_split_customer_dishe layout, a LinearLayout row with several text views, two
 * image views and a gap view, to typed fields. Both inflate methods end in bind, which checks nine
 * child ids in a fixed order and throws on the first missing one. The root is also stored as
 * customerContainer, so those two references name the same LinearLayout.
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
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/**
 * Only bind creates instances, through the private constructor, so no public field is ever null.
 */
public final class ItemSplitCustomerDisheBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not found by id: bind casts the root into this field, making it the same object getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout customerContainer;

  @NonNull
  public final LinearLayout foodShowLayout;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final ImageView line;

  @NonNull
  public final View splitTypeGapView;

  @NonNull
  public final TextView tvFoodListType;

  @NonNull
  public final TextView tvFoodName;

  @NonNull
  public final TextView tvFoodNum;

  @NonNull
  public final TextView tvFoodPrice;

  @NonNull
  public final TextView tvFoodType;

  /**
   * Private so instances exist only after bind has found all nine views.
   */
  private ItemSplitCustomerDisheBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout customerContainer, @NonNull LinearLayout foodShowLayout,
      @NonNull ImageView ivSelected, @NonNull ImageView line, @NonNull View splitTypeGapView,
      @NonNull TextView tvFoodListType, @NonNull TextView tvFoodName, @NonNull TextView tvFoodNum,
      @NonNull TextView tvFoodPrice, @NonNull TextView tvFoodType) {
    this.rootView = rootView;
    this.customerContainer = customerContainer;
    this.foodShowLayout = foodShowLayout;
    this.ivSelected = ivSelected;
    this.line = line;
    this.splitTypeGapView = splitTypeGapView;
    this.tvFoodListType = tvFoodListType;
    this.tvFoodName = tvFoodName;
    this.tvFoodNum = tvFoodNum;
    this.tvFoodPrice = tvFoodPrice;
    this.tvFoodType = tvFoodType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSplitCustomerDisheBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSplitCustomerDisheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the row itself while parent, when given, still
    // supplies its layout params; attaching is left to the next step, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_split_customer_dishe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSplitCustomerDisheBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // This cast runs before any lookup, so rootView must be a LinearLayout or bind throws
      // ClassCastException even when every id is present.
      LinearLayout customerContainer = (LinearLayout) rootView;

      // Worked example: if food_show_layout is missing, id holds R.id.food_show_layout at the
      // break, and the exception names it without checking the other eight ids.
      id = R.id.food_show_layout;
      LinearLayout foodShowLayout = rootView.findViewById(id);
      if (foodShowLayout == null) {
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

      id = R.id.split_type_gap_view;
      View splitTypeGapView = rootView.findViewById(id);
      if (splitTypeGapView == null) {
        break missingId;
      }

      id = R.id.tv_food_list_type;
      TextView tvFoodListType = rootView.findViewById(id);
      if (tvFoodListType == null) {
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

      id = R.id.tv_food_type;
      TextView tvFoodType = rootView.findViewById(id);
      if (tvFoodType == null) {
        break missingId;
      }

      return new ItemSplitCustomerDisheBinding((LinearLayout) rootView, customerContainer,
          foodShowLayout, ivSelected, line, splitTypeGapView, tvFoodListType, tvFoodName, tvFoodNum,
          tvFoodPrice, tvFoodType);
    }
    // Reached only through a break; the message carries the resource name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
