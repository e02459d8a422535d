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

/**
 * Holds the name and price text views of item_pop_goods_attr under a LinearLayout root.
 */
public final class ItemPopGoodsAttrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAttrName;

  @NonNull
  public final TextView tvAttrPrice;

  private ItemPopGoodsAttrBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAttrName,
      @NonNull TextView tvAttrPrice) {
    this.rootView = rootView;
    this.tvAttrName = tvAttrName;
    this.tvAttrPrice = tvAttrPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopGoodsAttrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPopGoodsAttrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; a true attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.item_pop_goods_attr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPopGoodsAttrBinding bind(@NonNull View rootView) {
    int id;
    // tv_attr_name is checked before tv_attr_price, so if both are absent the message names
    // tv_attr_name.
    missingId: {
      id = R.id.tv_attr_name;
      TextView tvAttrName = rootView.findViewById(id);
      if (tvAttrName == null) {
        break missingId;
      }

      id = R.id.tv_attr_price;
      TextView tvAttrPrice = rootView.findViewById(id);
      if (tvAttrPrice == null) {
        break missingId;
      }

      return new ItemPopGoodsAttrBinding((LinearLayout) rootView, tvAttrName, tvAttrPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
