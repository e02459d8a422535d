/*
 * Binds the dialog_customer_refund layout, a CardView root with a confirm TextView, a close
 * ImageView and an InterceptEditText. inflate builds the tree and calls bind, which finds the
 * three children by id and wraps them, or throws naming the first id not found. It uses the same
 * btn_confirm, close and et_reason ids as DialogCustomerRefund1Binding, but it does not look up
 * any amount or edit views.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.InterceptEditText;

public final class DialogCustomerRefundBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Declared as TextView, so any TextView subclass with id btn_confirm is accepted.
   */
  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final ImageView close;

  @NonNull
  public final InterceptEditText etReason;

  private DialogCustomerRefundBinding(@NonNull CardView rootView, @NonNull TextView btnConfirm,
      @NonNull ImageView close, @NonNull InterceptEditText etReason) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.close = close;
    this.etReason = etReason;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomerRefundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomerRefundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent adds the root to parent after inflation, so it needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_customer_refund, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomerRefundBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each search; on a break it still holds the id whose lookup returned
    // null.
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

      id = R.id.et_reason;
      InterceptEditText etReason = rootView.findViewById(id);
      if (etReason == null) {
        break missingId;
      }

      // The root of dialog_customer_refund must be a CardView for this cast to succeed.
      return new DialogCustomerRefundBinding((CardView) rootView, btnConfirm, close, etReason);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
