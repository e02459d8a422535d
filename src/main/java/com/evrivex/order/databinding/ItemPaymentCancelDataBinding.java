/*
 * Gives typed access to three text views and an ImageView of the item_payment_cancel_data layout
 * under a ConstraintLayout root. The inflate overloads build the tree and hand its root to bind,
 * which looks up payment_name, payment_price, payment_time and selected_image_view in that order.
 * bind returns a binding only when all four exist; otherwise it throws with the resource name of
 * the first one missing.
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

public final class ItemPaymentCancelDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView paymentName;

  @NonNull
  public final TextView paymentPrice;

  @NonNull
  public final TextView paymentTime;

  @NonNull
  public final ImageView selectedImageView;

  private ItemPaymentCancelDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView paymentName, @NonNull TextView paymentPrice, @NonNull TextView paymentTime,
      @NonNull ImageView selectedImageView) {
    this.rootView = rootView;
    this.paymentName = paymentName;
    this.paymentPrice = paymentPrice;
    this.paymentTime = paymentTime;
    this.selectedImageView = selectedImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentCancelDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentCancelDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout parameters during inflation; a true attachToParent then adds the
    // root and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_payment_cancel_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentCancelDataBinding bind(@NonNull View rootView) {
    int id;
    // Falling out of this labeled block means one lookup returned null, and id names that lookup.
    missingId: {
      id = R.id.payment_name;
      TextView paymentName = (TextView) rootView.findViewById(id);
      if (paymentName == null) {
        break missingId;
      }

      id = R.id.payment_price;
      TextView paymentPrice = (TextView) rootView.findViewById(id);
      if (paymentPrice == null) {
        break missingId;
      }

      id = R.id.payment_time;
      TextView paymentTime = (TextView) rootView.findViewById(id);
      if (paymentTime == null) {
        break missingId;
      }

      // selected_image_view is searched last, so it is reported only when the three text views
      // were all found.
      id = R.id.selected_image_view;
      ImageView selectedImageView = (ImageView) rootView.findViewById(id);
      if (selectedImageView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast.
      return new ItemPaymentCancelDataBinding((ConstraintLayout) rootView, paymentName, paymentPrice,
          paymentTime, selectedImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
