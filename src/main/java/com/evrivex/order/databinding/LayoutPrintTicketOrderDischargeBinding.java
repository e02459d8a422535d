/*
 * Binds the nine required TextViews of the layout_print_ticket_order_discharge layout under its
 * LinearLayout root; unlike the other ticket bindings here, it has no RecyclerView or LinearLayout
 * children. inflate produces the view tree and passes its root to bind. bind finds each ID under
 * that root and either builds the holder with every field non-null or throws, naming the first
 * missing ID.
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

public final class LayoutPrintTicketOrderDischargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView backMethod;

  @NonNull
  public final TextView backMoney;

  @NonNull
  public final TextView backTime;

  @NonNull
  public final TextView backUser;

  @NonNull
  public final TextView checkName;

  @NonNull
  public final TextView checkTime;

  @NonNull
  public final TextView note;

  @NonNull
  public final TextView orderId;

  @NonNull
  public final TextView shopName;

  /**
   * Private constructor: instances exist only through bind, after all nine lookups have succeeded.
   */
  private LayoutPrintTicketOrderDischargeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView backMethod, @NonNull TextView backMoney, @NonNull TextView backTime,
      @NonNull TextView backUser, @NonNull TextView checkName, @NonNull TextView checkTime,
      @NonNull TextView note, @NonNull TextView orderId, @NonNull TextView shopName) {
    this.rootView = rootView;
    this.backMethod = backMethod;
    this.backMoney = backMoney;
    this.backTime = backTime;
    this.backUser = backUser;
    this.checkName = checkName;
    this.checkTime = checkTime;
    this.note = note;
    this.orderId = orderId;
    this.shopName = shopName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPrintTicketOrderDischargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment, so the root carries no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPrintTicketOrderDischargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, while false keeps the inflater from attaching. addView
    // below attaches only on request and needs parent to be non-null in that case.
    View root = inflater.inflate(R.layout.layout_print_ticket_order_discharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPrintTicketOrderDischargeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its ID.
    int id;
    // Lookup order is alphabetical by ID name, from back_method to shop_name, and that order
    // decides which ID is named when more than one is missing.
    missingId: {
      id = R.id.back_method;
      TextView backMethod = rootView.findViewById(id);
      if (backMethod == null) {
        break missingId;
      }

      id = R.id.back_money;
      TextView backMoney = rootView.findViewById(id);
      if (backMoney == null) {
        break missingId;
      }

      id = R.id.back_time;
      TextView backTime = rootView.findViewById(id);
      if (backTime == null) {
        break missingId;
      }

      id = R.id.back_user;
      TextView backUser = rootView.findViewById(id);
      if (backUser == null) {
        break missingId;
      }

      id = R.id.check_name;
      TextView checkName = rootView.findViewById(id);
      if (checkName == null) {
        break missingId;
      }

      id = R.id.check_time;
      TextView checkTime = rootView.findViewById(id);
      if (checkTime == null) {
        break missingId;
      }

      // note and order_id are also IDs used by the check and front layouts. findViewById resolves
      // them only within this root's own subtree, so the same IDs in other inflated tickets do not
      // interfere.
      id = R.id.note;
      TextView note = rootView.findViewById(id);
      if (note == null) {
        break missingId;
      }

      id = R.id.order_id;
      TextView orderId = rootView.findViewById(id);
      if (orderId == null) {
        break missingId;
      }

      id = R.id.shop_name;
      TextView shopName = rootView.findViewById(id);
      if (shopName == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout for this cast to succeed; otherwise
      // ClassCastException is thrown.
      return new LayoutPrintTicketOrderDischargeBinding((LinearLayout) rootView, backMethod,
          backMoney, backTime, backUser, checkName, checkTime, note, orderId, shopName);
    }
    // The full resource name, e.g. "com.evrivex.order:id/back_money", identifies the absent entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
