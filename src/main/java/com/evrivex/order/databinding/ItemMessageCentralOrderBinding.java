/*
 * Maps the order message row layout to an ImageView and five TextViews under a RelativeLayout
 * root. Both inflate overloads build the views and hand the row root to bind. bind looks up each
 * child by id in a fixed order. The first lookup that returns null ends the search and leads to a
 * NullPointerException that names that id; if none is null, the binding is built with the casted
 * root and all six children.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemMessageCentralOrderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView tvDatetime;

  @NonNull
  public final TextView tvDingstyle;

  @NonNull
  public final TextView tvMeals;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  private ItemMessageCentralOrderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivDelete, @NonNull TextView tvDatetime, @NonNull TextView tvDingstyle,
      @NonNull TextView tvMeals, @NonNull TextView tvName, @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.tvDatetime = tvDatetime;
    this.tvDingstyle = tvDingstyle;
    this.tvMeals = tvMeals;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageCentralOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageCentralOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is called with attachToRoot false so it returns the row root. The parent only lends
    // its layout params, and attaching is done below.
    View root = inflater.inflate(R.layout.item_message_central_order, parent, false);
    // A true flag with a null parent fails in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageCentralOrderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // findViewById covers the root and all its descendants, so each view may be nested at any
      // depth as long as its id matches.
      id = R.id.iv_delete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.tv_datetime;
      TextView tvDatetime = rootView.findViewById(id);
      if (tvDatetime == null) {
        break missingId;
      }

      id = R.id.tv_dingstyle;
      TextView tvDingstyle = rootView.findViewById(id);
      if (tvDingstyle == null) {
        break missingId;
      }

      id = R.id.tv_meals;
      TextView tvMeals = rootView.findViewById(id);
      if (tvMeals == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      // Every lookup succeeded at this point. A layout root that is not a RelativeLayout still
      // fails here with ClassCastException.
      return new ItemMessageCentralOrderBinding((RelativeLayout) rootView, ivDelete, tvDatetime,
          tvDingstyle, tvMeals, tvName, tvPhone);
    }
    // For example, if iv_delete and tv_datetime are found but tv_dingstyle is not, id holds
    // R.id.tv_dingstyle, and tv_meals, tv_name and tv_phone are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
