/*
 * Binds the pop_goods_info layout, a LinearLayout root holding one recycler view and two text
 * views, to typed fields. The inflate overloads build the tree and delegate to bind. bind looks up
 * rv_attr, tv_food_name and tv_price in that order and throws NullPointerException naming the
 * first one that is absent. The holder adds no behavior of its own.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class PopGoodsInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvAttr;

  @NonNull
  public final TextView tvFoodName;

  @NonNull
  public final TextView tvPrice;

  /**
   * Private; instances come only from bind, after every lookup has returned a view.
   */
  private PopGoodsInfoBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvAttr,
      @NonNull TextView tvFoodName, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.rvAttr = rvAttr;
    this.tvFoodName = tvFoodName;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopGoodsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, root layout attributes from the XML are not applied against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopGoodsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so bind gets the layout root; if attachToParent is true,
    // parent must be non-null and the root is added afterwards.
    View root = inflater.inflate(R.layout.pop_goods_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopGoodsInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // If only tv_price is missing, the first two lookups pass, id is left at R.id.tv_price, and
    // the message names that entry.
    missingId: {
      id = R.id.rv_attr;
      RecyclerView rvAttr = rootView.findViewById(id);
      if (rvAttr == null) {
        break missingId;
      }

      id = R.id.tv_food_name;
      TextView tvFoodName = rootView.findViewById(id);
      if (tvFoodName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new PopGoodsInfoBinding((LinearLayout) rootView, rvAttr, tvFoodName, tvPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
