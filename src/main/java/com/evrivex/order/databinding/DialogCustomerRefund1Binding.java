/*
 * Binds the dialog_customer_refund_1 layout: a CardView root with a confirm TextView, a close
 * ImageView, a LimitedDecimalEditText for the amount, an InterceptEditText for the reason, an edit
 * ImageView, two LinearLayouts and two TextViews. inflate creates the tree and calls bind, which
 * looks up the nine children in field order and throws at the first one missing. Several of its
 * ids (btn_confirm, close, et_reason) are also looked up by DialogCustomerRefundBinding, because
 * view ids are shared constants and are not tied to one layout.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.InterceptEditText;
import com.evrivex.order.ui.view.LimitedDecimalEditText;

public final class DialogCustomerRefund1Binding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Typed as TextView, not Button, so the view with id btn_confirm may be any TextView; a Button
   * also fits, since Button extends TextView.
   */
  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final ImageView close;

  /**
   * The view with id et_amount must be a LimitedDecimalEditText or a subclass, otherwise the
   * assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final LimitedDecimalEditText etAmount;

  /**
   * The cast in bind requires InterceptEditText for et_reason, the same type
   * DialogCustomerRefundBinding expects for that id.
   */
  @NonNull
  public final InterceptEditText etReason;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final LinearLayout llDefaultAmount;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final TextView tvMaxAmount;

  @NonNull
  public final TextView tvMaxDefault;

  private DialogCustomerRefund1Binding(@NonNull CardView rootView, @NonNull TextView btnConfirm,
      @NonNull ImageView close, @NonNull LimitedDecimalEditText etAmount,
      @NonNull InterceptEditText etReason, @NonNull ImageView ivEdit,
      @NonNull LinearLayout llDefaultAmount, @NonNull LinearLayout llEdit,
      @NonNull TextView tvMaxAmount, @NonNull TextView tvMaxDefault) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.close = close;
    this.etAmount = etAmount;
    this.etReason = etReason;
    this.ivEdit = ivEdit;
    this.llDefaultAmount = llDefaultAmount;
    this.llEdit = llEdit;
    this.tvMaxAmount = tvMaxAmount;
    this.tvMaxDefault = tvMaxDefault;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomerRefund1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomerRefund1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation with attachToParent false always returns the layout's own root, which bind needs
    // because it casts that root to CardView.
    View root = inflater.inflate(R.layout.dialog_customer_refund_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomerRefund1Binding bind(@NonNull View rootView) {
    int id;
    // With nine lookups the order decides what gets reported: if both et_amount and tv_max_default
    // are missing, the message names et_amount because it is checked first and the block is left
    // at once.
    missingId: {
      id = R.id.btn_confirm;
      TextView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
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

      id = R.id.iv_edit;
      ImageView ivEdit = rootView.findViewById(id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ll_default_amount;
      LinearLayout llDefaultAmount = rootView.findViewById(id);
      if (llDefaultAmount == null) {
        break missingId;
      }

      id = R.id.ll_edit;
      LinearLayout llEdit = rootView.findViewById(id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.tv_max_amount;
      TextView tvMaxAmount = rootView.findViewById(id);
      if (tvMaxAmount == null) {
        break missingId;
      }

      id = R.id.tv_max_default;
      TextView tvMaxDefault = rootView.findViewById(id);
      if (tvMaxDefault == null) {
        break missingId;
      }

      // All nine references are non-null here, matching the @NonNull fields; only the cast of the
      // root can still fail.
      return new DialogCustomerRefund1Binding((CardView) rootView, btnConfirm, close, etAmount,
          etReason, ivEdit, llDefaultAmount, llEdit, tvMaxAmount, tvMaxDefault);
    }
    // The message carries the full resource name of the missing id, which points to the view that
    // is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
