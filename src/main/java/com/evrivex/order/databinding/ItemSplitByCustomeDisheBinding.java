/*
 * Wraps the item_split_by_custome_dishe layout, exposing a food-name TextView and a unit-price
 * TextView as typed final fields. inflate creates the layout and calls bind. bind looks up both
 * views by ID and returns the binding, or throws a NullPointerException naming the first one it
 * could not find.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemSplitByCustomeDisheBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvFoodName;

  @NonNull
  public final TextView tvPriceUnit;

  private ItemSplitByCustomeDisheBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvFoodName, @NonNull TextView tvPriceUnit) {
    this.rootView = rootView;
    this.tvFoodName = tvFoodName;
    this.tvPriceUnit = tvPriceUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSplitByCustomeDisheBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSplitByCustomeDisheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to addView below, so bind always receives the inflated root. A true
    // attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.item_split_by_custome_dishe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSplitByCustomeDisheBinding bind(@NonNull View rootView) {
    int id;
    // tv_food_name is checked before tv_price_unit, so when both are missing the message names
    // tv_food_name.
    missingId: {
      id = R.id.tv_food_name;
      TextView tvFoodName = (TextView) rootView.findViewById(id);
      if (tvFoodName == null) {
        break missingId;
      }

      id = R.id.tv_price_unit;
      TextView tvPriceUnit = (TextView) rootView.findViewById(id);
      if (tvPriceUnit == null) {
        break missingId;
      }

      // Both views were found by this point; the root cast is unchecked and throws
      // ClassCastException for any non-ConstraintLayout root.
      return new ItemSplitByCustomeDisheBinding((ConstraintLayout) rootView, tvFoodName,
          tvPriceUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
