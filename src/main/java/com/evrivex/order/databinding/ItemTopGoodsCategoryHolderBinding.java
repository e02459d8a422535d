/*
 * Wraps the category placeholder layout, which has no child views the binding exposes, only its
 * root View. All paths lead to bind, which just checks the root and stores it.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

import java.util.Objects;

public final class ItemTopGoodsCategoryHolderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemTopGoodsCategoryHolderBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopGoodsCategoryHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopGoodsCategoryHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout params only; attaching is a separate step.
    View root = inflater.inflate(R.layout.item_top_goods_category_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopGoodsCategoryHolderBinding bind(@NonNull View rootView) {
    // Unlike the bindings with child views, there is nothing to look up, so the only failure is a
    // null root, reported as a NullPointerException with the message rootView.
    Objects.requireNonNull(rootView, "rootView");

    return new ItemTopGoodsCategoryHolderBinding(rootView);
  }
}
