/*
 * Binds the menu row: a ConstraintLayout root with a name TextView and a time TextView, reachable
 * through fields. The inflate overloads build the view and pass it to bind. bind resolves name
 * then time and returns a binding only when both are found.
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

public final class ItemTopGoodsMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvMenuName;

  @NonNull
  public final TextView tvMenuTime;

  private ItemTopGoodsMenuBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvMenuName,
      @NonNull TextView tvMenuTime) {
    this.rootView = rootView;
    this.tvMenuName = tvMenuName;
    this.tvMenuTime = tvMenuTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopGoodsMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full overload with a null parent and false, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopGoodsMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but not attaching lets its layout params apply, and keeps the add as an
    // explicit step. Passing true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_top_goods_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopGoodsMenuBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups run in this order; the first absent view stops the block, so only one missing ID
      // is ever reported.
      id = R.id.tv_menu_name;
      TextView tvMenuName = rootView.findViewById(id);
      if (tvMenuName == null) {
        break missingId;
      }

      id = R.id.tv_menu_time;
      TextView tvMenuTime = rootView.findViewById(id);
      if (tvMenuTime == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, since getRoot returns that type; another root type
      // throws ClassCastException.
      return new ItemTopGoodsMenuBinding((ConstraintLayout) rootView, tvMenuName, tvMenuTime);
    }
    // id names whichever lookup failed, such as tv_menu_time when only the name view exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
