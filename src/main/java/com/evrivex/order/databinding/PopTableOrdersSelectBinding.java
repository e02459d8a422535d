/*
 * Inflates or wraps the pop_table_orders_select layout and exposes its FrameLayout root together
 * with a close ImageView, a RecyclerView and a TextView. Both inflate overloads end in bind, which
 * finds the three views in order and throws on the first missing id. As a result, every instance
 * holds all three views.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class PopTableOrdersSelectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvTableOrders;

  @NonNull
  public final TextView tvTableName;

  private PopTableOrdersSelectBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivClose,
      @NonNull RecyclerView rvTableOrders, @NonNull TextView tvTableName) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvTableOrders = rvTableOrders;
    this.tvTableName = tvTableName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopTableOrdersSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopTableOrdersSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies the type of LayoutParams here. Attaching happens separately below when
    // requested, and in that case parent must not be null.
    View root = inflater.inflate(R.layout.pop_table_orders_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopTableOrdersSelectBinding bind(@NonNull View rootView) {
    int id;
    // Single-exit pattern: id always holds the id last tried. For example, if iv_close is found
    // but rv_table_orders is not, the break leaves id at rv_table_orders, and the message names
    // it.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_table_orders;
      RecyclerView rvTableOrders = rootView.findViewById(id);
      if (rvTableOrders == null) {
        break missingId;
      }

      id = R.id.tv_table_name;
      TextView tvTableName = rootView.findViewById(id);
      if (tvTableName == null) {
        break missingId;
      }

      // rootView must be a FrameLayout; any other root type throws ClassCastException here.
      return new PopTableOrdersSelectBinding((FrameLayout) rootView, ivClose, rvTableOrders,
          tvTableName);
    }
    // Converts the failed id into its resource name, so the exception text identifies the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
