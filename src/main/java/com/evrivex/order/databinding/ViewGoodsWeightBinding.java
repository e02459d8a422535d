/*
 * Binds the view_goods_weight layout, whose root is a single TextView. No child lookup is done.
 * The root is exposed both as getRoot and as tvWeight, so both fields refer to the same object.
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

public final class ViewGoodsWeightBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The same object as rootView; setting text through either reference changes the one view.
   */
  @NonNull
  public final TextView tvWeight;

  private ViewGoodsWeightBinding(@NonNull TextView rootView, @NonNull TextView tvWeight) {
    this.rootView = rootView;
    this.tvWeight = tvWeight;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGoodsWeightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGoodsWeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the TextView root itself because the inflater is not asked to attach it.
    View root = inflater.inflate(R.layout.view_goods_weight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGoodsWeightBinding bind(@NonNull View rootView) {
    // A null rootView would otherwise pass the cast and end up stored, so it is rejected here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a TextView. Since nothing is looked up by ID,
    // this binding never throws the missing-view error.
    TextView tvWeight = (TextView) rootView;

    return new ViewGoodsWeightBinding((TextView) rootView, tvWeight);
  }
}
