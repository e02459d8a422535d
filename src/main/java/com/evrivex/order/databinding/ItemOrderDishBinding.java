/*
 * Gives a LinearLayout-rooted view of the item_order_dish layout: an icon, a note container, a
 * RecyclerView for modifiers and five text views. The inflate overloads create the tree and
 * forward its root to bind, and bind can also wrap an existing tree. bind resolves all eight
 * children by id, in a fixed order, before the private constructor stores them. This binding only
 * locates the RecyclerView and sets neither its adapter nor its layout manager, so the caller must
 * provide both before rows can appear. Every field is final and non-null once construction
 * succeeds.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemOrderDishBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llOrderNote;

  @NonNull
  public final RecyclerView rvDishModifier;

  @NonNull
  public final TextView tvBuy1Get1;

  @NonNull
  public final TextView tvDishFee;

  @NonNull
  public final TextView tvDishName;

  @NonNull
  public final TextView tvDishQuantity;

  @NonNull
  public final TextView tvMealNote;

  /**
   * Only called from bind after every lookup has returned a view.
   */
  private ItemOrderDishBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull LinearLayout llOrderNote, @NonNull RecyclerView rvDishModifier,
      @NonNull TextView tvBuy1Get1, @NonNull TextView tvDishFee, @NonNull TextView tvDishName,
      @NonNull TextView tvDishQuantity, @NonNull TextView tvMealNote) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.llOrderNote = llOrderNote;
    this.rvDishModifier = rvDishModifier;
    this.tvBuy1Get1 = tvBuy1Get1;
    this.tvDishFee = tvDishFee;
    this.tvDishName = tvDishName;
    this.tvDishQuantity = tvDishQuantity;
    this.tvMealNote = tvMealNote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderDishBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no layout parameters taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderDishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout parameters here; attaching happens in the branch
    // below, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_order_dish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderDishBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_order_note;
      LinearLayout llOrderNote = rootView.findViewById(id);
      if (llOrderNote == null) {
        break missingId;
      }

      // The lookup only checks that a RecyclerView exists under this id. Its adapter and layout
      // manager are left for the caller to set.
      id = R.id.rv_dish_modifier;
      RecyclerView rvDishModifier = rootView.findViewById(id);
      if (rvDishModifier == null) {
        break missingId;
      }

      // Lookups are ordered, so with both tv_buy1_get1 and tv_meal_note absent, the error reports
      // tv_buy1_get1.
      id = R.id.tv_buy1_get1;
      TextView tvBuy1Get1 = rootView.findViewById(id);
      if (tvBuy1Get1 == null) {
        break missingId;
      }

      id = R.id.tv_dish_fee;
      TextView tvDishFee = rootView.findViewById(id);
      if (tvDishFee == null) {
        break missingId;
      }

      id = R.id.tv_dish_name;
      TextView tvDishName = rootView.findViewById(id);
      if (tvDishName == null) {
        break missingId;
      }

      id = R.id.tv_dish_quantity;
      TextView tvDishQuantity = rootView.findViewById(id);
      if (tvDishQuantity == null) {
        break missingId;
      }

      id = R.id.tv_meal_note;
      TextView tvMealNote = rootView.findViewById(id);
      if (tvMealNote == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; another root type raises
      // ClassCastException.
      return new ItemOrderDishBinding((LinearLayout) rootView, ivIcon, llOrderNote, rvDishModifier,
          tvBuy1Get1, tvDishFee, tvDishName, tvDishQuantity, tvMealNote);
    }
    // Runs only after a break, and converts the last assigned id into its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
