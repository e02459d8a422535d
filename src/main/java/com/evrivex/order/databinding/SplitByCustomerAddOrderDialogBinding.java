/*
 * Holds typed references to the five child views of the split_by_customer_add_order_dialog layout
 * and its ConstraintLayout root. The inflate overloads create the layout and pass the root to
 * bind. bind checks each child in a fixed order and builds the binding only when all are present.
 * Otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.payment.ui.ZBSAddNewOrderKeyboardView;

public final class SplitByCustomerAddOrderDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final ZBSAddNewOrderKeyboardView keyboardView;

  @NonNull
  public final TextView orderNumberTv;

  @NonNull
  public final Button submitBt;

  @NonNull
  public final TextView topTip;

  private SplitByCustomerAddOrderDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeDialog, @NonNull ZBSAddNewOrderKeyboardView keyboardView,
      @NonNull TextView orderNumberTv, @NonNull Button submitBt, @NonNull TextView topTip) {
    this.rootView = rootView;
    this.closeDialog = closeDialog;
    this.keyboardView = keyboardView;
    this.orderNumberTv = orderNumberTv;
    this.submitBt = submitBt;
    this.topTip = topTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplitByCustomerAddOrderDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplitByCustomerAddOrderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent so the root gets layout params from it, but never attaches here.
    // Attaching is done by addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.split_by_customer_add_order_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplitByCustomerAddOrderDialogBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup jumps past the return to the error path. id always holds the ID that was
    // looked up last.
    missingId: {
      id = R.id.close_dialog;
      ImageView closeDialog = rootView.findViewById(id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.keyboard_view;
      ZBSAddNewOrderKeyboardView keyboardView = rootView.findViewById(id);
      if (keyboardView == null) {
        break missingId;
      }

      id = R.id.order_number_tv;
      TextView orderNumberTv = rootView.findViewById(id);
      if (orderNumberTv == null) {
        break missingId;
      }

      id = R.id.submit_bt;
      Button submitBt = rootView.findViewById(id);
      if (submitBt == null) {
        break missingId;
      }

      id = R.id.top_tip;
      TextView topTip = rootView.findViewById(id);
      if (topTip == null) {
        break missingId;
      }

      // Only reached when all five lookups succeed. The cast fails with ClassCastException if the
      // root is not a ConstraintLayout.
      return new SplitByCustomerAddOrderDialogBinding((ConstraintLayout) rootView, closeDialog,
          keyboardView, orderNumberTv, submitBt, topTip);
    }
    // For example, if only keyboard_view is absent, the loop stops there with id equal to
    // R.id.keyboard_view, and the message ends with id/keyboard_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
