/*
 * Holds references to goods_money, goods_name and goods_num from the item_print_goods layout.
 * inflate creates the tree from the layout and hands it to bind. bind is the only caller of the
 * private constructor, and it returns only after all three lookups succeed, so each field of an
 * existing instance is non-null.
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

public final class ItemPrintGoodsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView goodsMoney;

  @NonNull
  public final TextView goodsName;

  @NonNull
  public final TextView goodsNum;

  private ItemPrintGoodsBinding(@NonNull LinearLayout rootView, @NonNull TextView goodsMoney,
      @NonNull TextView goodsName, @NonNull TextView goodsNum) {
    this.rootView = rootView;
    this.goodsMoney = goodsMoney;
    this.goodsName = goodsName;
    this.goodsNum = goodsNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrintGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the root are not resolved against any container
    // when it is inflated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrintGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_print_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrintGoodsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id left at that view's ID, and the code after the block
    // turns it into a resource name. For example, a missing goods_num gives a message ending in
    // id/goods_num.
    missingId: {
      id = R.id.goods_money;
      TextView goodsMoney = rootView.findViewById(id);
      if (goodsMoney == null) {
        break missingId;
      }

      id = R.id.goods_name;
      TextView goodsName = rootView.findViewById(id);
      if (goodsName == null) {
        break missingId;
      }

      id = R.id.goods_num;
      TextView goodsNum = rootView.findViewById(id);
      if (goodsNum == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, and it runs only
      // after all three lookups have succeeded.
      return new ItemPrintGoodsBinding((LinearLayout) rootView, goodsMoney, goodsName, goodsNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
