/*
 * Wraps the item_split_by_price_fix_price_add layout. Its root ConstraintLayout is exposed both
 * through getRoot() and through the addFixPrice field, so bind looks up no children. It only
 * checks the root, casts it, and returns the binding.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemSplitByPriceFixPriceAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root, since bind assigns it from rootView and not from an ID lookup.
   */
  @NonNull
  public final ConstraintLayout addFixPrice;

  private ItemSplitByPriceFixPriceAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addFixPrice) {
    this.rootView = rootView;
    this.addFixPrice = addFixPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSplitByPriceFixPriceAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSplitByPriceFixPriceAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below so that bind always receives the inflated root. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_split_by_price_fix_price_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSplitByPriceFixPriceAddBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check is the only failure path besides the cast. It throws
    // a NullPointerException whose message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root layout itself is the add-fix-price view.
    ConstraintLayout addFixPrice = (ConstraintLayout) rootView;

    // The root is cast once more for the root field, so both fields end up holding the same
    // ConstraintLayout. A root of another type throws ClassCastException.
    return new ItemSplitByPriceFixPriceAddBinding((ConstraintLayout) rootView, addFixPrice);
  }
}
