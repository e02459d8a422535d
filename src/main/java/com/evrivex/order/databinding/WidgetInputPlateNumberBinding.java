/*
 * Wraps the plate-number input layout and exposes its root and three views as final fields, so
 * callers do not repeat lookups. Either inflate overload creates the view tree and hands it to
 * bind, which finds each child by id and builds the instance. bind can also be called on a tree
 * that already exists. The root doubles as llRoot, so both refer to the same LinearLayout.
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
import com.evrivex.order.ui.view.PayCardNumView;

public final class WidgetInputPlateNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind casts the root itself rather than searching for it.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final PayCardNumView payCardNumView;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvPayCardNumToAuto;

  private WidgetInputPlateNumberBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llRoot, @NonNull PayCardNumView payCardNumView,
      @NonNull TextView tvNumber, @NonNull TextView tvPayCardNumToAuto) {
    this.rootView = rootView;
    this.llRoot = llRoot;
    this.payCardNumView = payCardNumView;
    this.tvNumber = tvNumber;
    this.tvPayCardNumToAuto = tvPayCardNumToAuto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is inflated unattached, and the inflater has no parent from which to
   * build layout params for it.
   */
  @NonNull
  public static WidgetInputPlateNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetInputPlateNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so parent only supplies layout params. The
    // addView below does the attaching, and it needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.widget_input_plate_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetInputPlateNumberBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // This cast throws ClassCastException if the layout's root is not a LinearLayout.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.pay_card_num_view;
      PayCardNumView payCardNumView = rootView.findViewById(id);
      if (payCardNumView == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = rootView.findViewById(id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_pay_card_num_to_auto;
      TextView tvPayCardNumToAuto = rootView.findViewById(id);
      if (tvPayCardNumToAuto == null) {
        break missingId;
      }

      return new WidgetInputPlateNumberBinding((LinearLayout) rootView, llRoot, payCardNumView,
          tvNumber, tvPayCardNumToAuto);
    }
    // Example: if tv_number is absent, id still holds R.id.tv_number when the block exits, so the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
