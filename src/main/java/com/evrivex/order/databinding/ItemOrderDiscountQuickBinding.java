/*
 * Wraps the item_order_discount_quick layout, a ConstraintLayout root with a single required text
 * view, tvQuickName. Inflation and binding follow one path: inflate builds the tree, and bind
 * checks for that one child before the constructor stores it. A tree without tv_quick_name yields
 * an exception rather than an instance.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemOrderDiscountQuickBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvQuickName;

  private ItemOrderDiscountQuickBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvQuickName) {
    this.rootView = rootView;
    this.tvQuickName = tvQuickName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderDiscountQuickBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root has no container-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderDiscountQuickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached manually below, so inflate returns the layout root and not the parent.
    // If attachToParent is true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.item_order_discount_quick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderDiscountQuickBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the required view if it is missing.
    int id;
    missingId: {
      id = R.id.tv_quick_name;
      TextView tvQuickName = rootView.findViewById(id);
      if (tvQuickName == null) {
        break missingId;
      }

      // Casting requires the bound view to be a ConstraintLayout.
      return new ItemOrderDiscountQuickBinding((ConstraintLayout) rootView, tvQuickName);
    }
    // Reached only when tv_quick_name is absent; the numeric id is turned into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
