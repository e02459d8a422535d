/*
 * Binds the views of the pop_confirm_payment layout to ten final fields, so callers use typed
 * references instead of repeated lookups. inflate creates the layout, optionally attaches it, and
 * then delegates to bind, which is also callable on an existing root. bind resolves each view in
 * turn and stops at the first one missing. It then throws a NullPointerException naming that ID,
 * so a caller either gets a fully populated binding or none at all.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class PopConfirmPaymentBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as ConstraintLayout. bind's cast means the layout's root element
   * must be a ConstraintLayout or a subclass.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnConfirm;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvAmountDesc;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvChangeDesc;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvTotalDesc;

  @NonNull
  public final View v1;

  /**
   * Stores the views as bind found them; every argument has already been null-checked there.
   */
  private PopConfirmPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnConfirm,
      @NonNull TextView tvAmount, @NonNull TextView tvAmountDesc, @NonNull TextView tvChange,
      @NonNull TextView tvChangeDesc, @NonNull TextView tvTitle, @NonNull TextView tvTotal,
      @NonNull TextView tvTotalDesc, @NonNull View v1) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.tvAmount = tvAmount;
    this.tvAmountDesc = tvAmountDesc;
    this.tvChange = tvChange;
    this.tvChangeDesc = tvChangeDesc;
    this.tvTitle = tvTitle;
    this.tvTotal = tvTotal;
    this.tvTotalDesc = tvTotalDesc;
    this.v1 = v1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopConfirmPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, the usual choice when the view will be handed
    // to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopConfirmPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false gives the root correct layout params without adding it;
    // addView follows only when attachToParent is true, which makes a null parent fail there.
    View root = inflater.inflate(R.layout.pop_confirm_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopConfirmPaymentBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // The labelled block lets any failed lookup jump with break straight to the error path after
    // it; the only normal way out is the return at its end.
    missingId: {
      id = R.id.btn_cancel;
      AppCompatButton btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      AppCompatButton btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_amount_desc;
      TextView tvAmountDesc = rootView.findViewById(id);
      if (tvAmountDesc == null) {
        break missingId;
      }

      id = R.id.tv_change;
      TextView tvChange = rootView.findViewById(id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tv_change_desc;
      TextView tvChangeDesc = rootView.findViewById(id);
      if (tvChangeDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = rootView.findViewById(id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tv_total_desc;
      TextView tvTotalDesc = rootView.findViewById(id);
      if (tvTotalDesc == null) {
        break missingId;
      }

      id = R.id.v_1;
      View v1 = rootView.findViewById(id);
      if (v1 == null) {
        break missingId;
      }

      // Example: if btn_cancel is found but btn_confirm is not, the break leaves id equal to
      // R.id.btn_confirm, so the message names that view and not an earlier or later one.
      return new PopConfirmPaymentBinding((ConstraintLayout) rootView, btnCancel, btnConfirm,
          tvAmount, tvAmountDesc, tvChange, tvChangeDesc, tvTitle, tvTotal, tvTotalDesc, v1);
    }
    // id is always set before each lookup, so here it holds exactly the ID whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
