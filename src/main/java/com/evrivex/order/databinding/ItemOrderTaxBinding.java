/*
 * Binds the item_order_tax layout, whose root is itself a SimpleInfoView, so no descendant lookup
 * is made: bind casts the root and uses it for both the root and siOrderFeePlatform fields.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.common.ui.widget.SimpleInfoView;

public final class ItemOrderTaxBinding implements ViewBinding {
  @NonNull
  private final SimpleInfoView rootView;

  /**
   * Always the same object as rootView, since bind passes one reference for both.
   */
  @NonNull
  public final SimpleInfoView siOrderFeePlatform;

  private ItemOrderTaxBinding(@NonNull SimpleInfoView rootView,
      @NonNull SimpleInfoView siOrderFeePlatform) {
    this.rootView = rootView;
    this.siOrderFeePlatform = siOrderFeePlatform;
  }

  @Override
  @NonNull
  public SimpleInfoView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderTaxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderTaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_order_tax, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderTaxBinding bind(@NonNull View rootView) {
    // Fails fast with a NullPointerException whose message is rootView, before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException here; there is no id to report.
    SimpleInfoView siOrderFeePlatform = (SimpleInfoView) rootView;

    return new ItemOrderTaxBinding((SimpleInfoView) rootView, siOrderFeePlatform);
  }
}
