/*
 * Binds the item_googlemap_order layout, a LinearLayout with five text views for an order's
 * address, number, person, status and times. The public inflate methods create the tree and
 * delegate to bind, which records the current id and then searches the tree for it, one child at a
 * time. The first absent child sends control out of the labeled block to build an error from that
 * id. Otherwise the private constructor stores all five views, which stay fixed for the binding's
 * life.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

@SuppressWarnings({"ResultOfMethodCallIgnored", "NullableProblems"})
public final class ItemGooglemapOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvOrderAddress;

  @NonNull
  public final TextView tvOrderNo;

  @NonNull
  public final TextView tvOrderPerson;

  @NonNull
  public final TextView tvOrderStatus;

  @NonNull
  public final TextView tvOrderTimes;

  private ItemGooglemapOrderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvOrderAddress, @NonNull TextView tvOrderNo,
      @NonNull TextView tvOrderPerson, @NonNull TextView tvOrderStatus,
      @NonNull TextView tvOrderTimes) {
    this.rootView = rootView;
    this.tvOrderAddress = tvOrderAddress;
    this.tvOrderNo = tvOrderNo;
    this.tvOrderPerson = tvOrderPerson;
    this.tvOrderStatus = tvOrderStatus;
    this.tvOrderTimes = tvOrderTimes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGooglemapOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGooglemapOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent only decides whether addView is called after inflation. The inflater is
    // always told not to attach, so the view is never added twice.
    View root = inflater.inflate(R.layout.item_googlemap_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGooglemapOrderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    // Lookups follow the order address, number, person, status, times. If only tv_order_status is
    // absent, the first three pass, and id holds R.id.tv_order_status when the block is left.
    missingId: {
      id = R.id.tv_order_address;
      TextView tvOrderAddress = rootView.findViewById(id);
      if (tvOrderAddress == null) {
        break missingId;
      }

      id = R.id.tv_order_no;
      TextView tvOrderNo = rootView.findViewById(id);
      if (tvOrderNo == null) {
        break missingId;
      }

      id = R.id.tv_order_person;
      TextView tvOrderPerson = rootView.findViewById(id);
      if (tvOrderPerson == null) {
        break missingId;
      }

      id = R.id.tv_order_status;
      TextView tvOrderStatus = rootView.findViewById(id);
      if (tvOrderStatus == null) {
        break missingId;
      }

      id = R.id.tv_order_times;
      TextView tvOrderTimes = rootView.findViewById(id);
      if (tvOrderTimes == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; a different root throws ClassCastException, after all
      // five lookups have succeeded.
      return new ItemGooglemapOrderBinding((LinearLayout) rootView, tvOrderAddress, tvOrderNo,
          tvOrderPerson, tvOrderStatus, tvOrderTimes);
    }
    // The Resources come from the root view itself, so the name is resolved against the context
    // the view was inflated with.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
