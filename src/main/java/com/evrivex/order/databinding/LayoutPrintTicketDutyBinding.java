/*
 * Gives typed access to the views of the R.layout.layout_print_ticket_duty layout, fourteen views
 * under a LinearLayout root. The inflate methods inflate the layout and pass its root to bind.
 * Callers holding an inflated view call bind directly. bind either returns a binding with every
 * field set or throws a NullPointerException naming the first missing id. Setting text, visibility
 * or the RecyclerView's adapter is left to the caller.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/**
 * Its fields are in alphabetical order by name: twelve TextView, the dinnerShow LinearLayout and
 * the recyclerPayment RecyclerView. The constructor and the call in bind use the same order.
 */
public final class LayoutPrintTicketDutyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountName;

  @NonNull
  public final TextView cancelNum;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final LinearLayout dinnerShow;

  @NonNull
  public final TextView discountMoney;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final TextView moneyBack;

  @NonNull
  public final TextView moneyReal;

  @NonNull
  public final TextView orderNum;

  @NonNull
  public final TextView pettyCash;

  @NonNull
  public final TextView printTime;

  @NonNull
  public final RecyclerView recyclerPayment;

  @NonNull
  public final TextView revenueMoney;

  @NonNull
  public final TextView startTime;

  /**
   * Only bind calls this. The twelve TextView parameters are positional, so swapping two arguments
   * in the call in bind compiles but binds the wrong views.
   */
  private LayoutPrintTicketDutyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountName, @NonNull TextView cancelNum, @NonNull TextView deviceName,
      @NonNull LinearLayout dinnerShow, @NonNull TextView discountMoney, @NonNull TextView endTime,
      @NonNull TextView moneyBack, @NonNull TextView moneyReal, @NonNull TextView orderNum,
      @NonNull TextView pettyCash, @NonNull TextView printTime,
      @NonNull RecyclerView recyclerPayment, @NonNull TextView revenueMoney,
      @NonNull TextView startTime) {
    this.rootView = rootView;
    this.accountName = accountName;
    this.cancelNum = cancelNum;
    this.deviceName = deviceName;
    this.dinnerShow = dinnerShow;
    this.discountMoney = discountMoney;
    this.endTime = endTime;
    this.moneyBack = moneyBack;
    this.moneyReal = moneyReal;
    this.orderNum = orderNum;
    this.pettyCash = pettyCash;
    this.printTime = printTime;
    this.recyclerPayment = recyclerPayment;
    this.revenueMoney = revenueMoney;
    this.startTime = startTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPrintTicketDutyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPrintTicketDutyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's own root, not parent, before
    // it is optionally added. Otherwise bind would cast the wrong view.
    View root = inflater.inflate(R.layout.layout_print_ticket_duty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPrintTicketDutyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first and breaks out on null, so the exception below reports the first
    // missing view in alphabetical order. For example, with account_name found and cancel_num
    // missing, the message names cancel_num and the remaining twelve ids are never looked up.
    missingId: {
      id = R.id.account_name;
      TextView accountName = (TextView) rootView.findViewById(id);
      if (accountName == null) {
        break missingId;
      }

      id = R.id.cancel_num;
      TextView cancelNum = (TextView) rootView.findViewById(id);
      if (cancelNum == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = (TextView) rootView.findViewById(id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.dinner_show;
      LinearLayout dinnerShow = (LinearLayout) rootView.findViewById(id);
      if (dinnerShow == null) {
        break missingId;
      }

      id = R.id.discount_money;
      TextView discountMoney = (TextView) rootView.findViewById(id);
      if (discountMoney == null) {
        break missingId;
      }

      id = R.id.end_time;
      TextView endTime = (TextView) rootView.findViewById(id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.money_back;
      TextView moneyBack = (TextView) rootView.findViewById(id);
      if (moneyBack == null) {
        break missingId;
      }

      id = R.id.money_real;
      TextView moneyReal = (TextView) rootView.findViewById(id);
      if (moneyReal == null) {
        break missingId;
      }

      id = R.id.order_num;
      TextView orderNum = (TextView) rootView.findViewById(id);
      if (orderNum == null) {
        break missingId;
      }

      id = R.id.petty_cash;
      TextView pettyCash = (TextView) rootView.findViewById(id);
      if (pettyCash == null) {
        break missingId;
      }

      id = R.id.print_time;
      TextView printTime = (TextView) rootView.findViewById(id);
      if (printTime == null) {
        break missingId;
      }

      id = R.id.recycler_payment;
      RecyclerView recyclerPayment = (RecyclerView) rootView.findViewById(id);
      if (recyclerPayment == null) {
        break missingId;
      }

      id = R.id.revenue_money;
      TextView revenueMoney = (TextView) rootView.findViewById(id);
      if (revenueMoney == null) {
        break missingId;
      }

      id = R.id.start_time;
      TextView startTime = (TextView) rootView.findViewById(id);
      if (startTime == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. A root that is not a LinearLayout fails
      // here with a ClassCastException.
      return new LayoutPrintTicketDutyBinding((LinearLayout) rootView, accountName, cancelNum,
          deviceName, dinnerShow, discountMoney, endTime, moneyBack, moneyReal, orderNum, pettyCash,
          printTime, recyclerPayment, revenueMoney, startTime);
    }
    // id still holds the lookup that broke out of the block. getResourceName turns it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
