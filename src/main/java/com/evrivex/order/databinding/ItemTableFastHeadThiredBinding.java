/*
 * Binds the item_table_fast_head_thired layout, whose only exposed view is its ConstraintLayout
 * root. The inflate overloads create the tree and pass it to bind, which wraps it without looking
 * up any children.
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

import java.util.Objects;

public final class ItemTableFastHeadThiredBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemTableFastHeadThiredBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTableFastHeadThiredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTableFastHeadThiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView after inflating, so bind always receives the inflated root
    // rather than the parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_table_fast_head_thired, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTableFastHeadThiredBinding bind(@NonNull View rootView) {
    // With no children to find, this null check is the only validation. The cast below throws
    // ClassCastException if the root is not a ConstraintLayout.
    Objects.requireNonNull(rootView, "rootView");

    return new ItemTableFastHeadThiredBinding((ConstraintLayout) rootView);
  }
}
