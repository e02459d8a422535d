package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/**
 * Holds the views of item_pickup_style_display; llRoot and getRoot() return the same LinearLayout.
 */
public final class ItemPickupStyleDisplayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivCheck;

  @NonNull
  public final AppCompatImageView ivStyle;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final AppCompatTextView tvLabel;

  private ItemPickupStyleDisplayBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivCheck, @NonNull AppCompatImageView ivStyle,
      @NonNull LinearLayout llRoot, @NonNull AppCompatTextView tvLabel) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.ivStyle = ivStyle;
    this.llRoot = llRoot;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPickupStyleDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPickupStyleDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pickup_style_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPickupStyleDisplayBinding bind(@NonNull View rootView) {
    int id;
    // iv_check is checked before iv_style and tv_label; the first one absent is the ID named in
    // the exception.
    missingId: {
      id = R.id.iv_check;
      AppCompatImageView ivCheck = rootView.findViewById(id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.iv_style;
      AppCompatImageView ivStyle = rootView.findViewById(id);
      if (ivStyle == null) {
        break missingId;
      }

      // llRoot is the root itself, so it needs no lookup and is never reported missing. A root of
      // another type throws ClassCastException here, before tv_label is checked.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.tv_label;
      AppCompatTextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      return new ItemPickupStyleDisplayBinding((LinearLayout) rootView, ivCheck, ivStyle, llRoot,
          tvLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
