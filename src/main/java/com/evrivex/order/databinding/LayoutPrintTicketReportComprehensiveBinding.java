/*
 * Holds direct references to the sixteen named child views of the comprehensive report ticket
 * layout, plus its LinearLayout root, so callers can fill the ticket without repeated lookups.
 * Both inflate overloads end in bind. Bind looks each view up by id in a fixed order, then either
 * builds the binding or throws naming the first id it could not find. All fields are final and set
 * once in the private constructor, so an instance comes only from inflate or bind and always
 * points at the same views.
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

public final class LayoutPrintTicketReportComprehensiveBinding implements ViewBinding {
  /**
   * The exact view passed to bind, returned by getRoot; it is private, so callers reach it only as
   * the root.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child typed as LinearLayout. findViewById is generic, so a different widget class
   * under this id throws ClassCastException in bind rather than returning null.
   */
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
  public final TextView orderTotal;

  @NonNull
  public final TextView printName;

  @NonNull
  public final TextView printTime;

  @NonNull
  public final TextView revenueMoney;

  @NonNull
  public final TextView shopName;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final TextView statementCancel;

  @NonNull
  public final TextView statementCustomer;

  @NonNull
  public final TextView statementRateOpen;

  @NonNull
  public final TextView statementRateOver;

  @NonNull
  public final TextView ticketName;

  /**
   * Private so that every instance passes through bind's checks; it only stores references and
   * validates nothing itself.
   */
  private LayoutPrintTicketReportComprehensiveBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dinnerShow, @NonNull TextView discountMoney,
      @NonNull TextView endTime, @NonNull TextView moneyBack, @NonNull TextView moneyReal,
      @NonNull TextView orderTotal, @NonNull TextView printName, @NonNull TextView printTime,
      @NonNull TextView revenueMoney, @NonNull TextView shopName, @NonNull TextView startTime,
      @NonNull TextView statementCancel, @NonNull TextView statementCustomer,
      @NonNull TextView statementRateOpen, @NonNull TextView statementRateOver,
      @NonNull TextView ticketName) {
    this.rootView = rootView;
    this.dinnerShow = dinnerShow;
    this.discountMoney = discountMoney;
    this.endTime = endTime;
    this.moneyBack = moneyBack;
    this.moneyReal = moneyReal;
    this.orderTotal = orderTotal;
    this.printName = printName;
    this.printTime = printTime;
    this.revenueMoney = revenueMoney;
    this.shopName = shopName;
    this.startTime = startTime;
    this.statementCancel = statementCancel;
    this.statementCustomer = statementCustomer;
    this.statementRateOpen = statementRateOpen;
    this.statementRateOver = statementRateOver;
    this.ticketName = ticketName;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, matching the cast bind applies to the
   * root.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes produce no LayoutParams until the
   * caller adds it to a container.
   */
  @NonNull
  public static LayoutPrintTicketReportComprehensiveBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPrintTicketReportComprehensiveBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because with true LayoutInflater returns the parent
    // instead of the new root, and bind needs the root; the parent still shapes the root's
    // LayoutParams.
    View root = inflater.inflate(R.layout.layout_print_ticket_report_comprehensive, parent, false);
    // With attachToParent true, the parent must be non-null; a null parent makes addView throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPrintTicketReportComprehensiveBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each id is written before its lookup. If dinner_show exists but discount_money does not, the
    // block exits at the second check and the message names discount_money, even when later views
    // are also absent.
    missingId: {
      id = R.id.dinner_show;
      // findViewById searches the root and all its descendants and returns the first match it
      // meets.
      LinearLayout dinnerShow = rootView.findViewById(id);
      if (dinnerShow == null) {
        break missingId;
      }

      id = R.id.discount_money;
      TextView discountMoney = rootView.findViewById(id);
      if (discountMoney == null) {
        break missingId;
      }

      id = R.id.end_time;
      TextView endTime = rootView.findViewById(id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.money_back;
      TextView moneyBack = rootView.findViewById(id);
      if (moneyBack == null) {
        break missingId;
      }

      id = R.id.money_real;
      TextView moneyReal = rootView.findViewById(id);
      if (moneyReal == null) {
        break missingId;
      }

      id = R.id.order_total;
      TextView orderTotal = rootView.findViewById(id);
      if (orderTotal == null) {
        break missingId;
      }

      id = R.id.print_name;
      TextView printName = rootView.findViewById(id);
      if (printName == null) {
        break missingId;
      }

      id = R.id.print_time;
      TextView printTime = rootView.findViewById(id);
      if (printTime == null) {
        break missingId;
      }

      id = R.id.revenue_money;
      TextView revenueMoney = rootView.findViewById(id);
      if (revenueMoney == null) {
        break missingId;
      }

      id = R.id.shop_name;
      TextView shopName = rootView.findViewById(id);
      if (shopName == null) {
        break missingId;
      }

      id = R.id.start_time;
      TextView startTime = rootView.findViewById(id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.statement_cancel;
      TextView statementCancel = rootView.findViewById(id);
      if (statementCancel == null) {
        break missingId;
      }

      id = R.id.statement_customer;
      TextView statementCustomer = rootView.findViewById(id);
      if (statementCustomer == null) {
        break missingId;
      }

      id = R.id.statement_rate_open;
      TextView statementRateOpen = rootView.findViewById(id);
      if (statementRateOpen == null) {
        break missingId;
      }

      id = R.id.statement_rate_over;
      TextView statementRateOver = rootView.findViewById(id);
      if (statementRateOver == null) {
        break missingId;
      }

      id = R.id.ticket_name;
      TextView ticketName = rootView.findViewById(id);
      if (ticketName == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a LinearLayout, even after every lookup
      // succeeded.
      return new LayoutPrintTicketReportComprehensiveBinding((LinearLayout) rootView, dinnerShow,
          discountMoney, endTime, moneyBack, moneyReal, orderTotal, printName, printTime,
          revenueMoney, shopName, startTime, statementCancel, statementCustomer, statementRateOpen,
          statementRateOver, ticketName);
    }
    // Reached only through a break; getResourceName turns the integer id into its full
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
