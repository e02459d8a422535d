/*
 * Wraps the pop_void_refund_list layout, which has a list, a confirm text, a close icon and a tip,
 * in a binding with typed final fields. The inflate overloads inflate the layout and hand the root
 * to bind. bind resolves the four children in order and throws a NullPointerException naming the
 * first missing id. The root must be a ConstraintLayout.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class PopVoidRefundListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final TextView confirmButton;

  /**
   * The binding only holds this RecyclerView; it sets no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView payListRecycleView;

  @NonNull
  public final TextView topTip;

  /**
   * Private, so instances come only from bind after all views are found.
   */
  private PopVoidRefundListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeDialog,
      @NonNull TextView confirmButton, @NonNull RecyclerView payListRecycleView,
      @NonNull TextView topTip) {
    this.rootView = rootView;
    this.closeDialog = closeDialog;
    this.confirmButton = confirmButton;
    this.payListRecycleView = payListRecycleView;
    this.topTip = topTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopVoidRefundListBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached tree; the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopVoidRefundListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so inflate returns the layout's own root, which bind
    // requires.
    View root = inflater.inflate(R.layout.pop_void_refund_list, parent, false);
    // parent must be non-null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopVoidRefundListBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to that view's id, for example
    // pay_list_recycle_view if only the list is absent.
    missingId: {
      id = R.id.close_dialog;
      ImageView closeDialog = rootView.findViewById(id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.pay_list_recycle_view;
      RecyclerView payListRecycleView = rootView.findViewById(id);
      if (payListRecycleView == null) {
        break missingId;
      }

      id = R.id.top_tip;
      TextView topTip = rootView.findViewById(id);
      if (topTip == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new PopVoidRefundListBinding((ConstraintLayout) rootView, closeDialog, confirmButton,
          payListRecycleView, topTip);
    }
    // Gives the message the resource name instead of the bare integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
