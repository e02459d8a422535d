/*
 * Binds the dialog_use_coupon layout: a LinearLayout root holding an InterceptEditText and a
 * TextView, found by id and stored as final public fields. The inflate overloads create the view
 * tree and delegate to bind, which fails fast if either child is missing.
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

public final class DialogUseCouponBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final InterceptEditText etCouponCode;

  @NonNull
  public final TextView tvErrorMessage;

  private DialogUseCouponBinding(@NonNull LinearLayout rootView,
      @NonNull InterceptEditText etCouponCode, @NonNull TextView tvErrorMessage) {
    this.rootView = rootView;
    this.etCouponCode = etCouponCode;
    this.tvErrorMessage = tvErrorMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUseCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUseCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_use_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUseCouponBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.et_coupon_code;
      // findViewById searches the root and its descendants and returns the first view with this
      // id; if that view is not an InterceptEditText, the assignment throws ClassCastException
      // instead of reaching the null check.
      InterceptEditText etCouponCode = rootView.findViewById(id);
      if (etCouponCode == null) {
        break missingId;
      }

      id = R.id.tv_error_message;
      TextView tvErrorMessage = rootView.findViewById(id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      return new DialogUseCouponBinding((LinearLayout) rootView, etCouponCode, tvErrorMessage);
    }
    // getResourceName turns the saved id into its package:type/entry name, so a missing error text
    // produces a message ending in id/tv_error_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
