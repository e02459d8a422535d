/*
 * Binds the item_order_goods_tax layout, a RelativeLayout root with two text views, into one
 * object whose fields bind resolves once. Both inflate overloads create the tree and delegate to
 * bind, which throws if either view is missing.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemOrderGoodsTaxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvTaxName;

  @NonNull
  public final TextView tvTaxPrice;

  private ItemOrderGoodsTaxBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvTaxName,
      @NonNull TextView tvTaxPrice) {
    this.rootView = rootView;
    this.tvTaxName = tvTaxName;
    this.tvTaxPrice = tvTaxPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderGoodsTaxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderGoodsTaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, with parent used only for layout params. addView attaches
    // it afterwards, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_order_goods_tax, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderGoodsTaxBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    // tv_tax_name is checked first, so if both views are missing only that id reaches the error
    // message.
    missingId: {
      id = R.id.tv_tax_name;
      TextView tvTaxName = rootView.findViewById(id);
      if (tvTaxName == null) {
        break missingId;
      }

      id = R.id.tv_tax_price;
      TextView tvTaxPrice = rootView.findViewById(id);
      if (tvTaxPrice == null) {
        break missingId;
      }

      // A root of any type other than RelativeLayout fails this cast with ClassCastException,
      // after both lookups have passed.
      return new ItemOrderGoodsTaxBinding((RelativeLayout) rootView, tvTaxName, tvTaxPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
