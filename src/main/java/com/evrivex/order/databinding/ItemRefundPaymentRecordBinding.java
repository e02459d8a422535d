/*
 * Binds the refund payment record item layout: a ConstraintLayout root with two MaterialButtons
 * (refund and void), three LinearLayout containers and four TextViews for card number, amount, pay
 * time and refunded amount. Both inflate overloads produce the root and pass it to bind. bind
 * resolves the nine children one by one in a fixed order, and the first missing child aborts it
 * with a NullPointerException naming that ID. Instances come only from bind through the private
 * constructor, and each field is final, so the references stay fixed for the binding's lifetime.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.google.android.material.button.MaterialButton;

public final class ItemRefundPaymentRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A MaterialButton from the Material Components library, so the cast in bind expects that type
   * or a subclass of it at this ID.
   */
  @NonNull
  public final MaterialButton btnOrderRefund;

  @NonNull
  public final MaterialButton btnOrderVoid;

  @NonNull
  public final LinearLayout llButton;

  @NonNull
  public final LinearLayout llContact;

  @NonNull
  public final LinearLayout llFee;

  @NonNull
  public final TextView tvCardNumber;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvPayTime;

  @NonNull
  public final TextView tvRefundedMoney;

  private ItemRefundPaymentRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnOrderRefund, @NonNull MaterialButton btnOrderVoid,
      @NonNull LinearLayout llButton, @NonNull LinearLayout llContact, @NonNull LinearLayout llFee,
      @NonNull TextView tvCardNumber, @NonNull TextView tvMoney, @NonNull TextView tvPayTime,
      @NonNull TextView tvRefundedMoney) {
    this.rootView = rootView;
    this.btnOrderRefund = btnOrderRefund;
    this.btnOrderVoid = btnOrderVoid;
    this.llButton = llButton;
    this.llContact = llContact;
    this.llFee = llFee;
    this.tvCardNumber = tvCardNumber;
    this.tvMoney = tvMoney;
    this.tvPayTime = tvPayTime;
    this.tvRefundedMoney = tvRefundedMoney;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRefundPaymentRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, so only the layout's own layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRefundPaymentRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root, which bind needs; with true the
    // inflater would return the parent. The parent still supplies layout params, and attaching is
    // done afterwards by hand, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_refund_payment_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRefundPaymentRecordBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    // Lookups go from btn_order_refund down to tv_refunded_money, and a null result breaks out at
    // once. A root lacking ll_fee and tv_money is reported as missing ll_fee, because tv_money is
    // never reached.
    missingId: {
      id = R.id.btn_order_refund;
      // The cast happens after findViewById, so a view of the wrong type at this ID throws
      // ClassCastException rather than the missing-view error.
      MaterialButton btnOrderRefund = (MaterialButton) rootView.findViewById(id);
      if (btnOrderRefund == null) {
        break missingId;
      }

      id = R.id.btn_order_void;
      MaterialButton btnOrderVoid = (MaterialButton) rootView.findViewById(id);
      if (btnOrderVoid == null) {
        break missingId;
      }

      id = R.id.ll_button;
      LinearLayout llButton = (LinearLayout) rootView.findViewById(id);
      if (llButton == null) {
        break missingId;
      }

      id = R.id.ll_contact;
      LinearLayout llContact = (LinearLayout) rootView.findViewById(id);
      if (llContact == null) {
        break missingId;
      }

      id = R.id.ll_fee;
      LinearLayout llFee = (LinearLayout) rootView.findViewById(id);
      if (llFee == null) {
        break missingId;
      }

      id = R.id.tv_card_number;
      TextView tvCardNumber = (TextView) rootView.findViewById(id);
      if (tvCardNumber == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = (TextView) rootView.findViewById(id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_pay_time;
      TextView tvPayTime = (TextView) rootView.findViewById(id);
      if (tvPayTime == null) {
        break missingId;
      }

      id = R.id.tv_refunded_money;
      TextView tvRefundedMoney = (TextView) rootView.findViewById(id);
      if (tvRefundedMoney == null) {
        break missingId;
      }

      // The ConstraintLayout cast is the last check. A root of another type fails here even after
      // all nine children were found.
      return new ItemRefundPaymentRecordBinding((ConstraintLayout) rootView, btnOrderRefund,
          btnOrderVoid, llButton, llContact, llFee, tvCardNumber, tvMoney, tvPayTime,
          tvRefundedMoney);
    }
    // id still holds the ID of the failed lookup, because each step assigns id before it searches.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
