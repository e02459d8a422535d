/*
 * Binds the view_goods_weight_new layout, a lone TextView root, with no child lookups. bind casts
 * the root once and stores the same reference as both rootView and tvWeight. Callers reach it
 * through inflate or by passing an existing view to bind.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ViewGoodsWeightNewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Points at the root view itself, not at a separate child.
   */
  @NonNull
  public final TextView tvWeight;

  private ViewGoodsWeightNewBinding(@NonNull TextView rootView, @NonNull TextView tvWeight) {
    this.rootView = rootView;
    this.tvWeight = tvWeight;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGoodsWeightNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGoodsWeightNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so the returned View is the TextView root that bind casts.
    View root = inflater.inflate(R.layout.view_goods_weight_new, parent, false);
    // Requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGoodsWeightNewBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so this explicit check is the only thing stopping a
    // null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here. No missing-ID exception is
    // possible, because there is no findViewById call.
    TextView tvWeight = (TextView) rootView;

    return new ViewGoodsWeightNewBinding((TextView) rootView, tvWeight);
  }
}
