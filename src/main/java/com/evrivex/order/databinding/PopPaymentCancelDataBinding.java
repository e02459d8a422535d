/*
 * Holds references to the four views of the pop_payment_cancel_data layout under its
 * ConstraintLayout root. The inflate overloads build the tree and pass its root to bind. bind
 * finds the cancel text view, the RecyclerView, the close icon and the title by id, in that order,
 * and throws a NullPointerException naming the first one absent.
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

public final class PopPaymentCancelDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelPayTextView;

  @NonNull
  public final RecyclerView cancelPaymentRecycleView;

  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after all four lookups returned views, so none of the fields is ever
   * null.
   */
  private PopPaymentCancelDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelPayTextView, @NonNull RecyclerView cancelPaymentRecycleView,
      @NonNull ImageView closeDialog, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cancelPayTextView = cancelPayTextView;
    this.cancelPaymentRecycleView = cancelPaymentRecycleView;
    this.closeDialog = closeDialog;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopPaymentCancelDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies LayoutParams for the root, but attaching happens only through the explicit
   * addView below, so bind always receives the inflated root rather than the parent.
   */
  @NonNull
  public static PopPaymentCancelDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_payment_cancel_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopPaymentCancelDataBinding bind(@NonNull View rootView) {
    // Kept outside the block so the throw can name whichever id was being checked when a lookup
    // came back null.
    int id;
    missingId: {
      id = R.id.cancel_pay_text_view;
      TextView cancelPayTextView = (TextView) rootView.findViewById(id);
      if (cancelPayTextView == null) {
        break missingId;
      }

      id = R.id.cancel_payment_recycle_view;
      RecyclerView cancelPaymentRecycleView = (RecyclerView) rootView.findViewById(id);
      if (cancelPaymentRecycleView == null) {
        break missingId;
      }

      id = R.id.close_dialog;
      ImageView closeDialog = (ImageView) rootView.findViewById(id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a layout with any other root type fails here with
      // ClassCastException.
      return new PopPaymentCancelDataBinding((ConstraintLayout) rootView, cancelPayTextView,
          cancelPaymentRecycleView, closeDialog, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
