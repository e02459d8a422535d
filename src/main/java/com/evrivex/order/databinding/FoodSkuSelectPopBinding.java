/*
 * Binds the food_sku_select_pop layout, whose root must be a ConstraintLayout, and holds an
 * ImageView, a RecyclerView and a TextView from it. inflate hands the new tree to bind, which
 * checks the three ids in turn and throws with the resource name of the first absent id, so no
 * instance is built with a null field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class FoodSkuSelectPopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView foodSkuSelectCloseDialog;

  @NonNull
  public final RecyclerView rvSkuRecycleView;

  @NonNull
  public final TextView topTip;

  private FoodSkuSelectPopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView foodSkuSelectCloseDialog, @NonNull RecyclerView rvSkuRecycleView,
      @NonNull TextView topTip) {
    this.rootView = rootView;
    this.foodSkuSelectCloseDialog = foodSkuSelectCloseDialog;
    this.rvSkuRecycleView = rvSkuRecycleView;
    this.topTip = topTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoodSkuSelectPopBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent is allowed only because attachToParent is false, so addView is not reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoodSkuSelectPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.food_sku_select_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoodSkuSelectPopBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.food_sku_select_close_dialog;
      ImageView foodSkuSelectCloseDialog = (ImageView) rootView.findViewById(id);
      if (foodSkuSelectCloseDialog == null) {
        break missingId;
      }

      // If this lookup fails, the ImageView already found is discarded and the break leaves id at
      // R.id.rv_sku_recycle_view, which the message then names.
      id = R.id.rv_sku_recycle_view;
      RecyclerView rvSkuRecycleView = (RecyclerView) rootView.findViewById(id);
      if (rvSkuRecycleView == null) {
        break missingId;
      }

      // top_tip is also bound by FoodQtyEditPopBinding; the search is limited to this rootView, so
      // each binding gets the view from its own tree.
      id = R.id.top_tip;
      TextView topTip = (TextView) rootView.findViewById(id);
      if (topTip == null) {
        break missingId;
      }

      return new FoodSkuSelectPopBinding((ConstraintLayout) rootView, foodSkuSelectCloseDialog,
          rvSkuRecycleView, topTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
