/*
 * Binds the payment record item layout: a LinearLayout root holding two ImageViews, info and
 * print, and two TextViews, name and price. Either inflate overload produces the view tree and
 * passes its root to bind, which resolves the four children by ID in a fixed order. A missing
 * child makes bind throw with that child's resource name, and otherwise the instance keeps final
 * references to all five views.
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

public final class ItemRecordPayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final ImageView ivPrint;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  private ItemRecordPayBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivInfo,
      @NonNull ImageView ivPrint, @NonNull TextView tvName, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.ivInfo = ivInfo;
    this.ivPrint = ivPrint;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecordPayBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form gives no parent, so no container layout params are applied and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecordPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the new root, which bind expects. Attaching it by
    // hand afterwards requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_record_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecordPayBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    // Checks run iv_info, iv_print, tv_name, tv_price. If the root lacks iv_print and tv_price,
    // the message names iv_print, since the break skips every later lookup.
    missingId: {
      id = R.id.iv_info;
      ImageView ivInfo = (ImageView) rootView.findViewById(id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.iv_print;
      ImageView ivPrint = (ImageView) rootView.findViewById(id);
      if (ivPrint == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = (TextView) rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      // The LinearLayout cast can still fail with ClassCastException after every child lookup has
      // succeeded.
      return new ItemRecordPayBinding((LinearLayout) rootView, ivInfo, ivPrint, tvName, tvPrice);
    }
    // Only reached through a break, when id holds the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
