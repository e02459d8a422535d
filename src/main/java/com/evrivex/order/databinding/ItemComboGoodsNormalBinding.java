/*
 * Binds the item_combo_goods_normal layout, a RelativeLayout root with a nested RelativeLayout, an
 * ImageView and four TextViews, to typed public fields. The one-argument inflate delegates to the
 * three-argument form with no parent; that form inflates the layout and passes its root to bind.
 * bind resolves six children by id in the order the fields are declared and stops at the first one
 * it cannot find. Every returned object therefore has all six fields non-null.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemComboGoodsNormalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addPrice;

  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final TextView goodsName;

  @NonNull
  public final ImageView goodsSelected;

  @NonNull
  public final TextView tvEstimate;

  @NonNull
  public final TextView tvSurplus;

  private ItemComboGoodsNormalBinding(@NonNull RelativeLayout rootView, @NonNull TextView addPrice,
      @NonNull RelativeLayout background, @NonNull TextView goodsName,
      @NonNull ImageView goodsSelected, @NonNull TextView tvEstimate, @NonNull TextView tvSurplus) {
    this.rootView = rootView;
    this.addPrice = addPrice;
    this.background = background;
    this.goodsName = goodsName;
    this.goodsSelected = goodsSelected;
    this.tvEstimate = tvEstimate;
    this.tvSurplus = tvSurplus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemComboGoodsNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComboGoodsNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here makes the return value the layout's own root. When a parent is given, it only
    // supplies layout params until addView attaches the root below. attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_combo_goods_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComboGoodsNormalBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // findViewById searches the root and all its descendants, so each id only has to exist
    // somewhere in the inflated tree. Each result is cast to the local's type, so an id placed on
    // a view of another type throws ClassCastException instead of breaking out of the block.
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

      id = R.id.goods_selected;
      ImageView goodsSelected = rootView.findViewById(id);
      if (goodsSelected == null) {
        break missingId;
      }

      id = R.id.tv_estimate;
      TextView tvEstimate = rootView.findViewById(id);
      if (tvEstimate == null) {
        break missingId;
      }

      id = R.id.tv_surplus;
      TextView tvSurplus = rootView.findViewById(id);
      if (tvSurplus == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The root must itself be a RelativeLayout or
      // the cast throws.
      return new ItemComboGoodsNormalBinding((RelativeLayout) rootView, addPrice, background,
          goodsName, goodsSelected, tvEstimate, tvSurplus);
    }
    // Example: if addPrice is found but background is not, id still holds R.id.background, and the
    // message names background even if later ids are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
