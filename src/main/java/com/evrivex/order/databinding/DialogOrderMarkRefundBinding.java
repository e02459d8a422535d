/*
 * Wraps the two views the dialog_order_mark_refund layout must contain, a refund amount
 * InterceptEditText and a refundable money TextView, under a LinearLayout root. The inflate
 * overloads load the layout and hand its root to bind. bind checks et_refund_amount first, then
 * tv_refundable_money, before it builds the holder.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.InterceptEditText;

/**
 * 打标退款弹窗
 */
public final class DialogOrderMarkRefundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final InterceptEditText etRefundAmount;

  @NonNull
  public final TextView tvRefundableMoney;

  private DialogOrderMarkRefundBinding(@NonNull LinearLayout rootView,
      @NonNull InterceptEditText etRefundAmount, @NonNull TextView tvRefundableMoney) {
    this.rootView = rootView;
    this.etRefundAmount = etRefundAmount;
    this.tvRefundableMoney = tvRefundableMoney;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOrderMarkRefundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOrderMarkRefundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false, so the root can take layout params from parent while
    // the returned view stays the layout root that bind expects. addView follows only when asked,
    // and it needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_order_mark_refund, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOrderMarkRefundBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.et_refund_amount;
      InterceptEditText etRefundAmount = rootView.findViewById(id);
      if (etRefundAmount == null) {
        break missingId;
      }

      id = R.id.tv_refundable_money;
      TextView tvRefundableMoney = rootView.findViewById(id);
      if (tvRefundableMoney == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, the same type getRoot returns.
      return new DialogOrderMarkRefundBinding((LinearLayout) rootView, etRefundAmount,
          tvRefundableMoney);
    }
    // If both views are absent, only et_refund_amount is reported, because the block exits at the
    // first failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
