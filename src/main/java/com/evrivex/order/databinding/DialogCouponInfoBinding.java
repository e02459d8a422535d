/*
 * Binds the dialog_coupon_info layout, whose LinearLayout root holds one required TextView,
 * tv_deduct_amount. inflate creates the tree and hands it to bind, which either returns the
 * binding or throws if that view is absent.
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

public final class DialogCouponInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDeductAmount;

  private DialogCouponInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDeductAmount) {
    this.rootView = rootView;
    this.tvDeductAmount = tvDeductAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCouponInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCouponInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_coupon_info, parent, false);
    // With attachToParent true a null parent would throw here, so callers that attach must pass a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCouponInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById checks the root itself and then its descendants, so the TextView may sit at
      // any depth under the LinearLayout.
      id = R.id.tv_deduct_amount;
      TextView tvDeductAmount = rootView.findViewById(id);
      if (tvDeductAmount == null) {
        break missingId;
      }

      return new DialogCouponInfoBinding((LinearLayout) rootView, tvDeductAmount);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
