/*
 * Binds the refund dialog layout, dialog_order_refund, into a holder of six views under a
 * LinearLayout root. These are a close-order CheckBox, refund amount and reason
 * InterceptEditTexts, an ImageView, a WidgetButtonSpinner and a WidgetQuickReasonInput. bind
 * resolves them in field order and throws at the first absent one. The inflate overloads only load
 * the layout and delegate to bind.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.common.ui.widget.WidgetButtonSpinner;
import com.evrivex.order.order.ui.widget.WidgetQuickReasonInput;
import com.evrivex.order.ui.view.InterceptEditText;

/**
 * 退款弹窗
 */
public final class DialogOrderRefundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbCloseOrder;

  @NonNull
  public final InterceptEditText etRefundAmount;

  @NonNull
  public final InterceptEditText etRefundReason;

  @NonNull
  public final ImageView ivPaint;

  @NonNull
  public final WidgetButtonSpinner spinnerReasonType;

  @NonNull
  public final WidgetQuickReasonInput widgetQuickReasonInput;

  /**
   * Private, so instances come only from bind, and every argument has already been checked for
   * null there.
   */
  private DialogOrderRefundBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbCloseOrder, @NonNull InterceptEditText etRefundAmount,
      @NonNull InterceptEditText etRefundReason, @NonNull ImageView ivPaint,
      @NonNull WidgetButtonSpinner spinnerReasonType,
      @NonNull WidgetQuickReasonInput widgetQuickReasonInput) {
    this.rootView = rootView;
    this.cbCloseOrder = cbCloseOrder;
    this.etRefundAmount = etRefundAmount;
    this.etRefundReason = etRefundReason;
    this.ivPaint = ivPaint;
    this.spinnerReasonType = spinnerReasonType;
    this.widgetQuickReasonInput = widgetQuickReasonInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOrderRefundBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root's layout params from the XML are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOrderRefundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that bind receives the LinearLayout root rather than the parent.
    // Adding it afterwards needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_order_refund, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOrderRefundBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.cb_close_order;
      CheckBox cbCloseOrder = rootView.findViewById(id);
      if (cbCloseOrder == null) {
        break missingId;
      }

      // Amount and reason are both InterceptEditText but sit under separate ids. Mixing them up in
      // the layout would not fail here, since only the type and presence are checked.
      id = R.id.et_refund_amount;
      InterceptEditText etRefundAmount = rootView.findViewById(id);
      if (etRefundAmount == null) {
        break missingId;
      }

      id = R.id.et_refund_reason;
      InterceptEditText etRefundReason = rootView.findViewById(id);
      if (etRefundReason == null) {
        break missingId;
      }

      id = R.id.iv_paint;
      ImageView ivPaint = rootView.findViewById(id);
      if (ivPaint == null) {
        break missingId;
      }

      // Custom widgets are found the same way. The assignment relies on the view with this id
      // being a WidgetButtonSpinner, and a view of another type fails with ClassCastException
      // instead of the missing-view error.
      id = R.id.spinner_reason_type;
      WidgetButtonSpinner spinnerReasonType = rootView.findViewById(id);
      if (spinnerReasonType == null) {
        break missingId;
      }

      // The id is R.id.widgetQuickReasonInput as spelled, and a missing view is reported under
      // that exact name.
      id = R.id.widgetQuickReasonInput;
      WidgetQuickReasonInput widgetQuickReasonInput = rootView.findViewById(id);
      if (widgetQuickReasonInput == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The cast requires the root to be a
      // LinearLayout.
      return new DialogOrderRefundBinding((LinearLayout) rootView, cbCloseOrder, etRefundAmount,
          etRefundReason, ivPaint, spinnerReasonType, widgetQuickReasonInput);
    }
    // For example, with cb_close_order and et_refund_amount present but et_refund_reason absent,
    // id is R.id.et_refund_reason and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
