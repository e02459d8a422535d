/*
 * Binds item_cash_count_header, a layout whose root is a TableRow and which exposes no child
 * views. inflate creates the row, and bind wraps it after a null check.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

import java.util.Objects;

public final class ItemCashCountHeaderBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  private ItemCashCountHeaderBinding(@NonNull TableRow rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCashCountHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCashCountHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row takes layout params from parent but is not attached here. addView below attaches it
    // only on request, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_cash_count_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCashCountHeaderBinding bind(@NonNull View rootView) {
    // A null check replaces ID lookups, since nothing below the root is bound.
    Objects.requireNonNull(rootView, "rootView");

    // Fails with ClassCastException if the root is not a TableRow.
    return new ItemCashCountHeaderBinding((TableRow) rootView);
  }
}
