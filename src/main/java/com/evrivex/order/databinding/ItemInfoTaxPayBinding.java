/*
 * Binds the three text views of the item_info_tax_pay layout, tax name, percentage and price,
 * under a ConstraintLayout root. inflate builds the tree from the resource and hands it to bind.
 * bind requires all three IDs before it constructs the binding, and it reports the first absent
 * one by resource name in a NullPointerException.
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

public final class ItemInfoTaxPayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTaxName;

  @NonNull
  public final TextView tvTaxPercentage;

  @NonNull
  public final TextView tvTaxPrice;

  private ItemInfoTaxPayBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTaxName,
      @NonNull TextView tvTaxPercentage, @NonNull TextView tvTaxPrice) {
    this.rootView = rootView;
    this.tvTaxName = tvTaxName;
    this.tvTaxPercentage = tvTaxPercentage;
    this.tvTaxPrice = tvTaxPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInfoTaxPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInfoTaxPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the row view is returned. Passing attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_info_tax_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInfoTaxPayBinding bind(@NonNull View rootView) {
    int id;
    // Checks tv_tax_name, then tv_tax_percentage, then tv_tax_price. A break skips the return, so
    // id still holds the ID that failed.
    missingId: {
      id = R.id.tv_tax_name;
      TextView tvTaxName = rootView.findViewById(id);
      if (tvTaxName == null) {
        break missingId;
      }

      id = R.id.tv_tax_percentage;
      TextView tvTaxPercentage = rootView.findViewById(id);
      if (tvTaxPercentage == null) {
        break missingId;
      }

      id = R.id.tv_tax_price;
      TextView tvTaxPrice = rootView.findViewById(id);
      if (tvTaxPrice == null) {
        break missingId;
      }

      // A non-ConstraintLayout root throws ClassCastException here.
      return new ItemInfoTaxPayBinding((ConstraintLayout) rootView, tvTaxName, tvTaxPercentage,
          tvTaxPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
