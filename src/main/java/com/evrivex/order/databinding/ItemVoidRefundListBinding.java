/*
 * Binds the void and refund list row: a ConstraintLayout root with six TextViews for the payment
 * name, time, paid amount, refund amount and the void and refund actions. Both inflate overloads
 * create the row and hand it to bind. bind finds the six views in a fixed order and passes them to
 * the private constructor together. Because the constructor runs only after every lookup succeeds,
 * the public fields are never null once a binding exists. Callers fill these fields and reuse the
 * binding rather than searching the tree again.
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

public final class ItemVoidRefundListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView payPriceTextView;

  @NonNull
  public final TextView paymentName;

  @NonNull
  public final TextView paymentTime;

  @NonNull
  public final TextView refundPayTextView;

  @NonNull
  public final TextView refundTextView;

  @NonNull
  public final TextView voidPayTextView;

  private ItemVoidRefundListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView payPriceTextView, @NonNull TextView paymentName,
      @NonNull TextView paymentTime, @NonNull TextView refundPayTextView,
      @NonNull TextView refundTextView, @NonNull TextView voidPayTextView) {
    this.rootView = rootView;
    this.payPriceTextView = payPriceTextView;
    this.paymentName = paymentName;
    this.paymentTime = paymentTime;
    this.refundPayTextView = refundPayTextView;
    this.refundTextView = refundTextView;
    this.voidPayTextView = voidPayTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoidRefundListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the row is returned alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoidRefundListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only for layout params; attaching is the separate,
    // conditional addView step, so true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_void_refund_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoidRefundListBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups go in this order: pay price, payment name, payment time, refund pay, refund, void
      // pay. The first missing one ends the block, and the later ones are not checked.
      id = R.id.pay_price_text_view;
      TextView payPriceTextView = rootView.findViewById(id);
      if (payPriceTextView == null) {
        break missingId;
      }

      id = R.id.payment_name;
      TextView paymentName = rootView.findViewById(id);
      if (paymentName == null) {
        break missingId;
      }

      id = R.id.payment_time;
      TextView paymentTime = rootView.findViewById(id);
      if (paymentTime == null) {
        break missingId;
      }

      // The pair refund_pay_text_view and refund_text_view are separate views, each checked on its
      // own; finding one does not satisfy the other.
      id = R.id.refund_pay_text_view;
      TextView refundPayTextView = rootView.findViewById(id);
      if (refundPayTextView == null) {
        break missingId;
      }

      id = R.id.refund_text_view;
      TextView refundTextView = rootView.findViewById(id);
      if (refundTextView == null) {
        break missingId;
      }

      id = R.id.void_pay_text_view;
      TextView voidPayTextView = rootView.findViewById(id);
      if (voidPayTextView == null) {
        break missingId;
      }

      // The constructor arguments follow the field order, not the lookup names, so any reorder
      // must match the private constructor's parameter list.
      return new ItemVoidRefundListBinding((ConstraintLayout) rootView, payPriceTextView,
          paymentName, paymentTime, refundPayTextView, refundTextView, voidPayTextView);
    }
    // For example, if payment_time and void_pay_text_view are both absent, the lookup stops at
    // payment_time and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
