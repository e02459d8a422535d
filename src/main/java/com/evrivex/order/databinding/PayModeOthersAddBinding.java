/*
 * Binds the pay_mode_others_add layout, whose root is also the only view it exposes. bind searches
 * for nothing; it casts the root, so background and getRoot() return the same LinearLayout.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

import java.util.Objects;

public final class PayModeOthersAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout background;

  private PayModeOthersAddBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout background) {
    this.rootView = rootView;
    this.background = background;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayModeOthersAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayModeOthersAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pay_mode_others_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayModeOthersAddBinding bind(@NonNull View rootView) {
    // A null root fails at once with a NullPointerException labelled rootView. A root that is not
    // a LinearLayout fails at the cast below with ClassCastException.
    Objects.requireNonNull(rootView, "rootView");

    LinearLayout background = (LinearLayout) rootView;

    return new PayModeOthersAddBinding((LinearLayout) rootView, background);
  }
}
