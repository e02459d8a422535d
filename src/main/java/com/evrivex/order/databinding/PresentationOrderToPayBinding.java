/*
 * Binds the presentation_order_to_pay layout, whose only bound view is its FrameLayout root.
 * inflate passes the inflated root to bind, and bind wraps it with no id lookups, so flOrderToPay
 * and getRoot return the same view.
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

public final class PresentationOrderToPayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flOrderToPay;

  private PresentationOrderToPayBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flOrderToPay) {
    this.rootView = rootView;
    this.flOrderToPay = flOrderToPay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PresentationOrderToPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PresentationOrderToPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind always receives the layout root. When attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.presentation_order_to_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PresentationOrderToPayBinding bind(@NonNull View rootView) {
    // A null root fails here with the parameter name instead of later, at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than FrameLayout throws a ClassCastException here.
    FrameLayout flOrderToPay = (FrameLayout) rootView;

    return new PresentationOrderToPayBinding((FrameLayout) rootView, flOrderToPay);
  }
}
