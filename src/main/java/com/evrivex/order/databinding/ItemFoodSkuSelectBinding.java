/*
 * Binds the item_food_sku_select layout, giving direct access to a background view and to the name
 * and price text views. inflate builds the view tree and hands it to bind, which finds the three
 * children in a fixed order and stops at the first one that is absent. The private constructor
 * runs only when all three exist, so every field of a returned binding is non-null.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

@SuppressWarnings({"ResultOfMethodCallIgnored", "NullableProblems"})
public final class ItemFoodSkuSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  // Typed as a plain View, so callers get only View methods here; the actual class comes from the
  // layout.
  @NonNull
  public final View bgContainer;

  @NonNull
  public final AppCompatTextView skuNameTv;

  @NonNull
  public final AppCompatTextView skuPriceTv;

  private ItemFoodSkuSelectBinding(@NonNull ConstraintLayout rootView, @NonNull View bgContainer,
      @NonNull AppCompatTextView skuNameTv, @NonNull AppCompatTextView skuPriceTv) {
    this.rootView = rootView;
    this.bgContainer = bgContainer;
    this.skuNameTv = skuNameTv;
    this.skuPriceTv = skuPriceTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFoodSkuSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFoodSkuSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_food_sku_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFoodSkuSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    missingId: {
      // The lookups run background, then name, then price. If both bg_container and sku_price_tv
      // are missing, only bg_container is reported, because the search stops there.
      id = R.id.bg_container;
      View bgContainer = rootView.findViewById(id);
      if (bgContainer == null) {
        break missingId;
      }

      id = R.id.sku_name_tv;
      AppCompatTextView skuNameTv = rootView.findViewById(id);
      if (skuNameTv == null) {
        break missingId;
      }

      id = R.id.sku_price_tv;
      AppCompatTextView skuPriceTv = rootView.findViewById(id);
      if (skuPriceTv == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; any other root type throws ClassCastException, after the
      // three lookups have already succeeded.
      return new ItemFoodSkuSelectBinding((ConstraintLayout) rootView, bgContainer, skuNameTv,
          skuPriceTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
