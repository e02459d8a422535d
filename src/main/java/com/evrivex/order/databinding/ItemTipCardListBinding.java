/*
 * Binds the item_tip_card_list layout, a ConstraintLayout root with two text views and an image
 * view, into final fields. inflate produces the root and hands it to bind, which looks up each
 * child by id and throws naming the first one missing, so callers never get a partly filled
 * binding.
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
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemTipCardListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView paymentName;

  @NonNull
  public final TextView paymentPrice;

  @NonNull
  public final ImageView selectedImageView;

  private ItemTipCardListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView paymentName, @NonNull TextView paymentPrice,
      @NonNull ImageView selectedImageView) {
    this.rootView = rootView;
    this.paymentName = paymentName;
    this.paymentPrice = paymentPrice;
    this.selectedImageView = selectedImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTipCardListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTipCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the new root rather than the parent; a non-null parent still shapes
    // the root's layout params.
    View root = inflater.inflate(R.layout.item_tip_card_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTipCardListBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // The three lookups run in the order payment_name, payment_price, selected_image_view; a null
    // result stops at that one with id set to its id.
    missingId: {
      id = R.id.payment_name;
      TextView paymentName = rootView.findViewById(id);
      if (paymentName == null) {
        break missingId;
      }

      id = R.id.payment_price;
      TextView paymentPrice = rootView.findViewById(id);
      if (paymentPrice == null) {
        break missingId;
      }

      id = R.id.selected_image_view;
      ImageView selectedImageView = rootView.findViewById(id);
      if (selectedImageView == null) {
        break missingId;
      }

      return new ItemTipCardListBinding((ConstraintLayout) rootView, paymentName, paymentPrice,
          selectedImageView);
    }
    // getResourceName converts the failing numeric id into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
