/*
 * Binds the item_order_cancel_reason layout, a FrameLayout root around one CheckedTextView, which
 * keeps a checked state next to its text; inflate creates the tree and bind resolves the single id
 * or throws.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/**
 * Generated class from view resource file named item_order_cancel_reason.xml<br>
 */
public final class ItemOrderCancelReasonBinding implements ViewBinding {
  /**
   * The outermost layout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed CheckedTextView; a plain TextView declared under ctv_cancel_reason would make the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final CheckedTextView ctvCancelReason;

  private ItemOrderCancelReasonBinding(@NonNull FrameLayout rootView,
      @NonNull CheckedTextView ctvCancelReason) {
    this.rootView = rootView;
    this.ctvCancelReason = ctvCancelReason;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderCancelReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderCancelReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, with parent used only for LayoutParams, then added by hand,
    // so bind gets the FrameLayout itself.
    View root = inflater.inflate(R.layout.item_order_cancel_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderCancelReasonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ctv_cancel_reason;
      CheckedTextView ctvCancelReason = rootView.findViewById(id);
      if (ctvCancelReason == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a FrameLayout.
      return new ItemOrderCancelReasonBinding((FrameLayout) rootView, ctvCancelReason);
    }
    // Reached only when ctv_cancel_reason is absent below rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
