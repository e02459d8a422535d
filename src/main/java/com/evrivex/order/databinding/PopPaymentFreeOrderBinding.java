/*
 * Binds the pop_payment_free_order layout, whose only required child is the AppCompatTextView
 * deleteButton under a ConstraintLayout root. inflate creates the tree, and bind looks the button
 * up once, throwing a NullPointerException with its resource name if it is absent.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class PopPaymentFreeOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView deleteButton;

  private PopPaymentFreeOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView deleteButton) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopPaymentFreeOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the parent with attachToRoot false lets the inflater size the root from its layout
   * attributes while still returning the root itself; addView then attaches it when asked.
   */
  @NonNull
  public static PopPaymentFreeOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_payment_free_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopPaymentFreeOrderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.delete_button;
      AppCompatTextView deleteButton = (AppCompatTextView) rootView.findViewById(id);
      if (deleteButton == null) {
        break missingId;
      }

      return new PopPaymentFreeOrderBinding((ConstraintLayout) rootView, deleteButton);
    }
    // With a single lookup, id can only be R.id.delete_button on this path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
