/*
 * Maps the caller row layout to five TextViews under a RelativeLayout root. inflate creates the
 * view tree and passes the row root to bind. bind resolves bt_delivery, bt_pick_up, tv_datetime,
 * tv_name and tv_order_no in that order. It returns the binding only if all five are found;
 * otherwise it throws a NullPointerException naming the first missing id.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemMessageCentralCallerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field is declared as TextView, like btPickUp, so callers get TextView methods unless they
   * cast to another type.
   */
  @NonNull
  public final TextView btDelivery;

  @NonNull
  public final TextView btPickUp;

  @NonNull
  public final TextView tvDatetime;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOrderNo;

  private ItemMessageCentralCallerBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btDelivery, @NonNull TextView btPickUp, @NonNull TextView tvDatetime,
      @NonNull TextView tvName, @NonNull TextView tvOrderNo) {
    this.rootView = rootView;
    this.btDelivery = btDelivery;
    this.btPickUp = btPickUp;
    this.tvDatetime = tvDatetime;
    this.tvName = tvName;
    this.tvOrderNo = tvOrderNo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageCentralCallerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageCentralCallerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the row root; with true it would be the parent,
    // and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.item_message_central_caller, parent, false);
    // parent must be non-null when this is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageCentralCallerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The order of lookups fixes which id is reported. For example, if bt_pick_up and
      // tv_order_no are both absent, id is R.id.bt_pick_up at the break.
      id = R.id.bt_delivery;
      TextView btDelivery = rootView.findViewById(id);
      if (btDelivery == null) {
        break missingId;
      }

      id = R.id.bt_pick_up;
      TextView btPickUp = rootView.findViewById(id);
      if (btPickUp == null) {
        break missingId;
      }

      id = R.id.tv_datetime;
      TextView tvDatetime = rootView.findViewById(id);
      if (tvDatetime == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_order_no;
      TextView tvOrderNo = rootView.findViewById(id);
      if (tvOrderNo == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new ItemMessageCentralCallerBinding((RelativeLayout) rootView, btDelivery, btPickUp,
          tvDatetime, tvName, tvOrderNo);
    }
    // getResourceName converts the stored int id into a package:type/entry name, such as one
    // ending in id/tv_datetime when that view was the first one not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
