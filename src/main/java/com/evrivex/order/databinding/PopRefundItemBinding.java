/*
 * Wraps one inflated pop_refund_item layout and gives callers its root plus sixteen child views as
 * fields. Both inflate overloads end in bind, which is also the entry point when a caller already
 * holds the inflated root. bind looks each child up by id in a fixed order and builds the object
 * only when all sixteen are found. Otherwise it throws, naming the first id it could not find. No
 * field is reassigned after construction, so an instance stays tied to the one view tree it was
 * bound from.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.order.ui.widget.WidgetQuickReasonInput;
import com.evrivex.order.ui.view.InterceptEditText;
import com.evrivex.order.ui.view.LimitedDecimalEditText;

public final class PopRefundItemBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. The cast in bind means the layout's top element must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final TextView confirmButton;

  /**
   * Typed to the project's own edit text class, and findViewById casts on assignment. If the view
   * under et_amount is of another class, bind fails with a ClassCastException, not with the
   * missing-view error.
   */
  @NonNull
  public final LimitedDecimalEditText etAmount;

  @NonNull
  public final InterceptEditText etReason;

  @NonNull
  public final LinearLayout goEditRefundPrice;

  @NonNull
  public final TextView keepCloseOrderMark;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final LinearLayout paymentInfo;

  @NonNull
  public final TextView paymentName;

  @NonNull
  public final TextView paymentPrice;

  @NonNull
  public final TextView paymentTime;

  @NonNull
  public final ImageView selectedImageView;

  @NonNull
  public final TextView topTip;

  @NonNull
  public final ConstraintLayout voidPriceContainer;

  @NonNull
  public final TextView voidPriceTextView;

  @NonNull
  public final WidgetQuickReasonInput widgetQuickReasonInput;

  /**
   * Private, so every instance comes from bind after each view has been found non-null. The
   * constructor itself stores the references without any checks.
   */
  private PopRefundItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeDialog,
      @NonNull TextView confirmButton, @NonNull LimitedDecimalEditText etAmount,
      @NonNull InterceptEditText etReason, @NonNull LinearLayout goEditRefundPrice,
      @NonNull TextView keepCloseOrderMark, @NonNull LinearLayout llEdit,
      @NonNull LinearLayout paymentInfo, @NonNull TextView paymentName,
      @NonNull TextView paymentPrice, @NonNull TextView paymentTime,
      @NonNull ImageView selectedImageView, @NonNull TextView topTip,
      @NonNull ConstraintLayout voidPriceContainer, @NonNull TextView voidPriceTextView,
      @NonNull WidgetQuickReasonInput widgetQuickReasonInput) {
    this.rootView = rootView;
    this.closeDialog = closeDialog;
    this.confirmButton = confirmButton;
    this.etAmount = etAmount;
    this.etReason = etReason;
    this.goEditRefundPrice = goEditRefundPrice;
    this.keepCloseOrderMark = keepCloseOrderMark;
    this.llEdit = llEdit;
    this.paymentInfo = paymentInfo;
    this.paymentName = paymentName;
    this.paymentPrice = paymentPrice;
    this.paymentTime = paymentTime;
    this.selectedImageView = selectedImageView;
    this.topTip = topTip;
    this.voidPriceContainer = voidPriceContainer;
    this.voidPriceTextView = voidPriceTextView;
    this.widgetQuickReasonInput = widgetQuickReasonInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopRefundItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout_ attributes are not turned into LayoutParams, and
    // the caller must attach the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopRefundItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own top view rather
    // than the parent. The parent is still passed so it can supply LayoutParams for that root.
    View root = inflater.inflate(R.layout.pop_refund_item, parent, false);
    if (attachToParent) {
      // Attaching by hand keeps root pointing at the layout's top view. If attachToParent is true
      // while parent is null, this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopRefundItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step stores the id it is about to look up before the lookup, so when a null leaves the
    // block, id still holds that id. Example: if close_dialog and confirm_button are found but
    // et_amount is not, id ends as R.id.et_amount and the thirteen later lookups never run.
    missingId: {
      id = R.id.close_dialog;
      // findViewById searches rootView and all its descendants, so the view may sit anywhere in
      // the tree.
      ImageView closeDialog = rootView.findViewById(id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.et_amount;
      LimitedDecimalEditText etAmount = rootView.findViewById(id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.et_reason;
      InterceptEditText etReason = rootView.findViewById(id);
      if (etReason == null) {
        break missingId;
      }

      id = R.id.go_edit_refund_price;
      LinearLayout goEditRefundPrice = rootView.findViewById(id);
      if (goEditRefundPrice == null) {
        break missingId;
      }

      id = R.id.keep_close_order_mark;
      TextView keepCloseOrderMark = rootView.findViewById(id);
      if (keepCloseOrderMark == null) {
        break missingId;
      }

      id = R.id.ll_edit;
      LinearLayout llEdit = rootView.findViewById(id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.payment_info;
      LinearLayout paymentInfo = rootView.findViewById(id);
      if (paymentInfo == null) {
        break missingId;
      }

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

      id = R.id.payment_time;
      TextView paymentTime = rootView.findViewById(id);
      if (paymentTime == null) {
        break missingId;
      }

      id = R.id.selected_image_view;
      ImageView selectedImageView = rootView.findViewById(id);
      if (selectedImageView == null) {
        break missingId;
      }

      id = R.id.top_tip;
      TextView topTip = rootView.findViewById(id);
      if (topTip == null) {
        break missingId;
      }

      id = R.id.void_price_container;
      ConstraintLayout voidPriceContainer = rootView.findViewById(id);
      if (voidPriceContainer == null) {
        break missingId;
      }

      id = R.id.void_price_text_view;
      TextView voidPriceTextView = rootView.findViewById(id);
      if (voidPriceTextView == null) {
        break missingId;
      }

      id = R.id.widgetQuickReasonInput;
      WidgetQuickReasonInput widgetQuickReasonInput = rootView.findViewById(id);
      if (widgetQuickReasonInput == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. The cast throws ClassCastException if the
      // given root is not a ConstraintLayout.
      return new PopRefundItemBinding((ConstraintLayout) rootView, closeDialog, confirmButton,
          etAmount, etReason, goEditRefundPrice, keepCloseOrderMark, llEdit, paymentInfo,
          paymentName, paymentPrice, paymentTime, selectedImageView, topTip, voidPriceContainer,
          voidPriceTextView, widgetQuickReasonInput);
    }
    // Turns the numeric id into its package:id/entry resource name so the message names the view.
    // For the example above, the message ends with id/et_amount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
