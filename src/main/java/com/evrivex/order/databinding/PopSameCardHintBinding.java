/*
 * Binds the pop_same_card_hint layout, whose twenty-one child views are a warning icon and
 * message, two buttons, a comparison container, and two matching groups of labels and values, one
 * group prefixed last and one prefixed this. Callers either inflate through one of the two inflate
 * overloads, both of which end in bind, or pass an existing root to bind directly. bind fetches
 * each child by id and constructs the object only once all of them are found. The first absent id
 * is reported in a NullPointerException.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class PopSameCardHintBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. Because bind casts the root to this type, the layout's top
   * element must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as AppCompatButton, so the views under btn_confirm_payment and btn_void_payment must be
   * of that class or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final AppCompatButton btnConfirmPayment;

  @NonNull
  public final AppCompatButton btnVoidPayment;

  @NonNull
  public final ImageView ivWarning;

  @NonNull
  public final LinearLayout layoutComparison;

  /**
   * Both payment groups are bound as ConstraintLayout fields. The TextViews that follow are
   * separate fields found from the root, not from these groups.
   */
  @NonNull
  public final ConstraintLayout layoutLastPayment;

  @NonNull
  public final ConstraintLayout layoutThisPayment;

  @NonNull
  public final TextView tvLastAmountLabel;

  @NonNull
  public final TextView tvLastOrderLabel;

  @NonNull
  public final TextView tvLastPaymentAmount;

  @NonNull
  public final TextView tvLastPaymentLabel;

  @NonNull
  public final TextView tvLastPaymentOrder;

  @NonNull
  public final TextView tvLastPaymentTime;

  @NonNull
  public final TextView tvLastTimeLabel;

  @NonNull
  public final TextView tvThisAmountLabel;

  @NonNull
  public final TextView tvThisOrderLabel;

  @NonNull
  public final TextView tvThisPaymentAmount;

  @NonNull
  public final TextView tvThisPaymentLabel;

  @NonNull
  public final TextView tvThisPaymentOrder;

  @NonNull
  public final TextView tvThisPaymentTime;

  @NonNull
  public final TextView tvThisTimeLabel;

  @NonNull
  public final TextView tvWarningMessage;

  /**
   * Takes twenty-one views plus the root, in field order. Swapping two TextView arguments would
   * still compile but bind the wrong view to a field, so the argument order in bind must match
   * this list.
   */
  private PopSameCardHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnConfirmPayment, @NonNull AppCompatButton btnVoidPayment,
      @NonNull ImageView ivWarning, @NonNull LinearLayout layoutComparison,
      @NonNull ConstraintLayout layoutLastPayment, @NonNull ConstraintLayout layoutThisPayment,
      @NonNull TextView tvLastAmountLabel, @NonNull TextView tvLastOrderLabel,
      @NonNull TextView tvLastPaymentAmount, @NonNull TextView tvLastPaymentLabel,
      @NonNull TextView tvLastPaymentOrder, @NonNull TextView tvLastPaymentTime,
      @NonNull TextView tvLastTimeLabel, @NonNull TextView tvThisAmountLabel,
      @NonNull TextView tvThisOrderLabel, @NonNull TextView tvThisPaymentAmount,
      @NonNull TextView tvThisPaymentLabel, @NonNull TextView tvThisPaymentOrder,
      @NonNull TextView tvThisPaymentTime, @NonNull TextView tvThisTimeLabel,
      @NonNull TextView tvWarningMessage) {
    this.rootView = rootView;
    this.btnConfirmPayment = btnConfirmPayment;
    this.btnVoidPayment = btnVoidPayment;
    this.ivWarning = ivWarning;
    this.layoutComparison = layoutComparison;
    this.layoutLastPayment = layoutLastPayment;
    this.layoutThisPayment = layoutThisPayment;
    this.tvLastAmountLabel = tvLastAmountLabel;
    this.tvLastOrderLabel = tvLastOrderLabel;
    this.tvLastPaymentAmount = tvLastPaymentAmount;
    this.tvLastPaymentLabel = tvLastPaymentLabel;
    this.tvLastPaymentOrder = tvLastPaymentOrder;
    this.tvLastPaymentTime = tvLastPaymentTime;
    this.tvLastTimeLabel = tvLastTimeLabel;
    this.tvThisAmountLabel = tvThisAmountLabel;
    this.tvThisOrderLabel = tvThisOrderLabel;
    this.tvThisPaymentAmount = tvThisPaymentAmount;
    this.tvThisPaymentLabel = tvThisPaymentLabel;
    this.tvThisPaymentOrder = tvThisPaymentOrder;
    this.tvThisPaymentTime = tvThisPaymentTime;
    this.tvThisTimeLabel = tvThisTimeLabel;
    this.tvWarningMessage = tvWarningMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopSameCardHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSameCardHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. Attaching happens next, so bind receives the
    // layout's own top view.
    View root = inflater.inflate(R.layout.pop_same_card_hint, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true; otherwise this call throws
      // a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopSameCardHintBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Twenty-one lookups, each storing its id first. Example: if every view through
    // tv_last_payment_label is found but tv_last_payment_order is not, id ends as
    // R.id.tv_last_payment_order and the ten lookups after it never run.
    missingId: {
      id = R.id.btn_confirm_payment;
      // findViewById searches the whole subtree under rootView and returns a single view, so each
      // field gets exactly one match for its id.
      AppCompatButton btnConfirmPayment = rootView.findViewById(id);
      if (btnConfirmPayment == null) {
        break missingId;
      }

      id = R.id.btn_void_payment;
      AppCompatButton btnVoidPayment = rootView.findViewById(id);
      if (btnVoidPayment == null) {
        break missingId;
      }

      id = R.id.iv_warning;
      ImageView ivWarning = rootView.findViewById(id);
      if (ivWarning == null) {
        break missingId;
      }

      id = R.id.layout_comparison;
      LinearLayout layoutComparison = rootView.findViewById(id);
      if (layoutComparison == null) {
        break missingId;
      }

      id = R.id.layout_last_payment;
      ConstraintLayout layoutLastPayment = rootView.findViewById(id);
      if (layoutLastPayment == null) {
        break missingId;
      }

      id = R.id.layout_this_payment;
      ConstraintLayout layoutThisPayment = rootView.findViewById(id);
      if (layoutThisPayment == null) {
        break missingId;
      }

      id = R.id.tv_last_amount_label;
      TextView tvLastAmountLabel = rootView.findViewById(id);
      if (tvLastAmountLabel == null) {
        break missingId;
      }

      id = R.id.tv_last_order_label;
      TextView tvLastOrderLabel = rootView.findViewById(id);
      if (tvLastOrderLabel == null) {
        break missingId;
      }

      id = R.id.tv_last_payment_amount;
      TextView tvLastPaymentAmount = rootView.findViewById(id);
      if (tvLastPaymentAmount == null) {
        break missingId;
      }

      id = R.id.tv_last_payment_label;
      TextView tvLastPaymentLabel = rootView.findViewById(id);
      if (tvLastPaymentLabel == null) {
        break missingId;
      }

      id = R.id.tv_last_payment_order;
      TextView tvLastPaymentOrder = rootView.findViewById(id);
      if (tvLastPaymentOrder == null) {
        break missingId;
      }

      id = R.id.tv_last_payment_time;
      TextView tvLastPaymentTime = rootView.findViewById(id);
      if (tvLastPaymentTime == null) {
        break missingId;
      }

      id = R.id.tv_last_time_label;
      TextView tvLastTimeLabel = rootView.findViewById(id);
      if (tvLastTimeLabel == null) {
        break missingId;
      }

      id = R.id.tv_this_amount_label;
      TextView tvThisAmountLabel = rootView.findViewById(id);
      if (tvThisAmountLabel == null) {
        break missingId;
      }

      id = R.id.tv_this_order_label;
      TextView tvThisOrderLabel = rootView.findViewById(id);
      if (tvThisOrderLabel == null) {
        break missingId;
      }

      id = R.id.tv_this_payment_amount;
      TextView tvThisPaymentAmount = rootView.findViewById(id);
      if (tvThisPaymentAmount == null) {
        break missingId;
      }

      id = R.id.tv_this_payment_label;
      TextView tvThisPaymentLabel = rootView.findViewById(id);
      if (tvThisPaymentLabel == null) {
        break missingId;
      }

      id = R.id.tv_this_payment_order;
      TextView tvThisPaymentOrder = rootView.findViewById(id);
      if (tvThisPaymentOrder == null) {
        break missingId;
      }

      id = R.id.tv_this_payment_time;
      TextView tvThisPaymentTime = rootView.findViewById(id);
      if (tvThisPaymentTime == null) {
        break missingId;
      }

      id = R.id.tv_this_time_label;
      TextView tvThisTimeLabel = rootView.findViewById(id);
      if (tvThisTimeLabel == null) {
        break missingId;
      }

      id = R.id.tv_warning_message;
      TextView tvWarningMessage = rootView.findViewById(id);
      if (tvWarningMessage == null) {
        break missingId;
      }

      // Argument order mirrors the constructor. The cast requires the root to be a
      // ConstraintLayout.
      return new PopSameCardHintBinding((ConstraintLayout) rootView, btnConfirmPayment,
          btnVoidPayment, ivWarning, layoutComparison, layoutLastPayment, layoutThisPayment,
          tvLastAmountLabel, tvLastOrderLabel, tvLastPaymentAmount, tvLastPaymentLabel,
          tvLastPaymentOrder, tvLastPaymentTime, tvLastTimeLabel, tvThisAmountLabel,
          tvThisOrderLabel, tvThisPaymentAmount, tvThisPaymentLabel, tvThisPaymentOrder,
          tvThisPaymentTime, tvThisTimeLabel, tvWarningMessage);
    }
    // Resolves the stored id to its package:id/entry name for the message. For the example above,
    // the message ends with id/tv_last_payment_order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
