/*
 * Gives typed access to the product detail item layout: a RelativeLayout root holding a Switch and
 * five TextViews for a product's name, norms, number, price and estimate. Inflating goes through
 * bind, which looks up all six children by ID and stops at the first one missing. A successful
 * bind returns an instance whose fields all point into the same view tree, and getRoot returns its
 * top view.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemProductDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Switch switchShelf;

  @NonNull
  public final TextView tvProductEstimate;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvProductNorms;

  @NonNull
  public final TextView tvProductNum;

  @NonNull
  public final TextView tvProductPrice;

  private ItemProductDetailBinding(@NonNull RelativeLayout rootView, @NonNull Switch switchShelf,
      @NonNull TextView tvProductEstimate, @NonNull TextView tvProductName,
      @NonNull TextView tvProductNorms, @NonNull TextView tvProductNum,
      @NonNull TextView tvProductPrice) {
    this.rootView = rootView;
    this.switchShelf = switchShelf;
    this.tvProductEstimate = tvProductEstimate;
    this.tvProductName = tvProductName;
    this.tvProductNorms = tvProductNorms;
    this.tvProductNum = tvProductNum;
    this.tvProductPrice = tvProductPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root's layout params come only from the layout itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. Attaching happens afterwards so that
    // the view handed to bind is the inflated root and not the parent, and it needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_product_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductDetailBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    // Lookups run in the order written, switch_shelf first and tv_product_price last. A root
    // lacking both tv_product_name and tv_product_num fails on tv_product_name, and later IDs are
    // never checked.
    missingId: {
      id = R.id.switch_shelf;
      Switch switchShelf = (Switch) rootView.findViewById(id);
      if (switchShelf == null) {
        break missingId;
      }

      id = R.id.tv_product_estimate;
      TextView tvProductEstimate = (TextView) rootView.findViewById(id);
      if (tvProductEstimate == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      TextView tvProductName = (TextView) rootView.findViewById(id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tv_product_norms;
      TextView tvProductNorms = (TextView) rootView.findViewById(id);
      if (tvProductNorms == null) {
        break missingId;
      }

      id = R.id.tv_product_num;
      TextView tvProductNum = (TextView) rootView.findViewById(id);
      if (tvProductNum == null) {
        break missingId;
      }

      id = R.id.tv_product_price;
      TextView tvProductPrice = (TextView) rootView.findViewById(id);
      if (tvProductPrice == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a RelativeLayout fails here with
      // ClassCastException instead of the missing-view error.
      return new ItemProductDetailBinding((RelativeLayout) rootView, switchShelf,
          tvProductEstimate, tvProductName, tvProductNorms, tvProductNum, tvProductPrice);
    }
    // On reaching this point, id holds the last ID assigned, which is the one whose lookup just
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
