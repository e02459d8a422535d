/*
 * Binds the dialog_order_cancel layout, a LinearLayout root, to its InterceptEditText and
 * RecyclerView children. inflate builds the tree and hands its root to bind. bind checks
 * et_cancel_reason and then rv_cancel_reason, and throws NullPointerException naming whichever is
 * missing first.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.InterceptEditText;

public final class DialogOrderCancelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final InterceptEditText etCancelReason;

  @NonNull
  public final RecyclerView rvCancelReason;

  private DialogOrderCancelBinding(@NonNull LinearLayout rootView,
      @NonNull InterceptEditText etCancelReason, @NonNull RecyclerView rvCancelReason) {
    this.rootView = rootView;
    this.etCancelReason = etCancelReason;
    this.rvCancelReason = rvCancelReason;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOrderCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOrderCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the layout root, not parent, is what bind receives; attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_order_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOrderCancelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.et_cancel_reason;
      // The assignment casts to InterceptEditText, so a different view class at this ID throws
      // ClassCastException before the null check.
      InterceptEditText etCancelReason = rootView.findViewById(id);
      if (etCancelReason == null) {
        break missingId;
      }

      id = R.id.rv_cancel_reason;
      RecyclerView rvCancelReason = rootView.findViewById(id);
      if (rvCancelReason == null) {
        break missingId;
      }

      // Both lookups succeeded; rootView must itself be a LinearLayout for this cast.
      return new DialogOrderCancelBinding((LinearLayout) rootView, etCancelReason, rvCancelReason);
    }
    // getResourceName maps the failing ID to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
