/*
 * Wraps the table_extra_empty layout, whose only bound view is its FrameLayout root. bind performs
 * no child lookups.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

import java.util.Objects;

public final class TableExtraEmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private TableExtraEmptyBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TableExtraEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TableExtraEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is only attached, through addView, when attachToParent is true, and then parent
    // must not be null.
    View root = inflater.inflate(R.layout.table_extra_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TableExtraEmptyBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check and the cast below are the only validation. A
    // null root fails here with the message rootView. A root that is not a FrameLayout fails with
    // ClassCastException.
    Objects.requireNonNull(rootView, "rootView");

    return new TableExtraEmptyBinding((FrameLayout) rootView);
  }
}
