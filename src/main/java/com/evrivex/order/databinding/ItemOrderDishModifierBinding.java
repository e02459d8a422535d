/*
 * Binds the small item_order_dish_modifier layout, a LinearLayout root with a name text view and a
 * price text view. The inflate overloads produce the tree and pass its root to bind. bind requires
 * both text views before it builds the instance, so neither field is ever null.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemOrderDishModifierBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvModifierName;

  @NonNull
  public final TextView tvModifierPrice;

  private ItemOrderDishModifierBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvModifierName, @NonNull TextView tvModifierPrice) {
    this.rootView = rootView;
    this.tvModifierName = tvModifierName;
    this.tvModifierPrice = tvModifierPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderDishModifierBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent-supplied layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderDishModifierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the branch below, so inflate returns the layout root itself. That
    // branch needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_order_dish_modifier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderDishModifierBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The name is checked before the price, so if both are absent the message names
      // tv_modifier_name.
      id = R.id.tv_modifier_name;
      TextView tvModifierName = rootView.findViewById(id);
      if (tvModifierName == null) {
        break missingId;
      }

      id = R.id.tv_modifier_price;
      TextView tvModifierPrice = rootView.findViewById(id);
      if (tvModifierPrice == null) {
        break missingId;
      }

      // The bound view must be a LinearLayout, or the cast throws ClassCastException.
      return new ItemOrderDishModifierBinding((LinearLayout) rootView, tvModifierName,
          tvModifierPrice);
    }
    // id holds the id that failed to resolve; its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
