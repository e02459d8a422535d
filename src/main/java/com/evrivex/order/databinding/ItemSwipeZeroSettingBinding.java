/*
 * Binds the item_swipe_zero_setting layout, a LinearLayout root with one ImageView and one
 * TextView, to typed final fields. The inflate overloads create the view tree and pass it to bind,
 * which finds both children, fails on the first absent one and otherwise builds the instance.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemSwipeZeroSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSample;

  @NonNull
  public final TextView tvType;

  private ItemSwipeZeroSettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSample,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.ivSample = ivSample;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSwipeZeroSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSwipeZeroSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the inflated root itself; with a parent, layout
    // params still come from it.
    View root = inflater.inflate(R.layout.item_swipe_zero_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSwipeZeroSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_sample;
      // findViewById searches the root and its descendants; a view of another type under this ID
      // makes the cast throw ClassCastException rather than reach the null check.
      ImageView ivSample = (ImageView) rootView.findViewById(id);
      if (ivSample == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = (TextView) rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws here.
      return new ItemSwipeZeroSettingBinding((LinearLayout) rootView, ivSample, tvType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
