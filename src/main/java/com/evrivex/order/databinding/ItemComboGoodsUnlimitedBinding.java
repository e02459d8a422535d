/*
 * Binds the item_combo_goods_unlimited layout to typed public fields: a RelativeLayout root with a
 * nested RelativeLayout, three TextViews and three LinearLayouts. inflate builds the tree,
 * optionally attaches it to a parent, and passes its root to bind. bind requires all seven ids and
 * throws on the first one absent. The ids addPrice, background and goodsName are also looked up by
 * ItemComboGoodsNormalBinding, so both bindings expose those three fields under the same names and
 * types.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemComboGoodsUnlimitedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addPrice;

  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final TextView goodsName;

  @NonNull
  public final TextView goodsNum;

  @NonNull
  public final LinearLayout llButton;

  @NonNull
  public final LinearLayout llMinus;

  @NonNull
  public final LinearLayout llPlus;

  private ItemComboGoodsUnlimitedBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView addPrice, @NonNull RelativeLayout background, @NonNull TextView goodsName,
      @NonNull TextView goodsNum, @NonNull LinearLayout llButton, @NonNull LinearLayout llMinus,
      @NonNull LinearLayout llPlus) {
    this.rootView = rootView;
    this.addPrice = addPrice;
    this.background = background;
    this.goodsName = goodsName;
    this.goodsNum = goodsNum;
    this.llButton = llButton;
    this.llMinus = llMinus;
    this.llPlus = llPlus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemComboGoodsUnlimitedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComboGoodsUnlimitedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so it returns the inflated root and not parent; attaching happens
    // separately through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_combo_goods_unlimited, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComboGoodsUnlimitedBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // Seven lookups run in field order, and a view is checked only if every view before it was
    // found. The message therefore reports the earliest gap in this order, not every missing id.
    missingId: {
      id = R.id.addPrice;
      TextView addPrice = rootView.findViewById(id);
      if (addPrice == null) {
        break missingId;
      }

      id = R.id.background;
      RelativeLayout background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.goodsName;
      TextView goodsName = rootView.findViewById(id);
      if (goodsName == null) {
        break missingId;
      }

      id = R.id.goods_num;
      TextView goodsNum = rootView.findViewById(id);
      if (goodsNum == null) {
        break missingId;
      }

      id = R.id.ll_button;
      LinearLayout llButton = rootView.findViewById(id);
      if (llButton == null) {
        break missingId;
      }

      id = R.id.ll_minus;
      LinearLayout llMinus = rootView.findViewById(id);
      if (llMinus == null) {
        break missingId;
      }

      id = R.id.ll_plus;
      LinearLayout llPlus = rootView.findViewById(id);
      if (llPlus == null) {
        break missingId;
      }

      // The view passed to bind must be a RelativeLayout; nothing checks this before the cast,
      // which throws ClassCastException otherwise.
      return new ItemComboGoodsUnlimitedBinding((RelativeLayout) rootView, addPrice, background,
          goodsName, goodsNum, llButton, llMinus, llPlus);
    }
    // When this line runs, id always holds one of the seven R.id values set above, because every
    // break directly follows an assignment to id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
