/*
 * Holds references to the 25 required views of the layout_print_ticket_order_check layout under a
 * LinearLayout root: 20 TextViews, four LinearLayouts (checkShow, memberPay, memberShow, noteShow)
 * and the recyclerSales RecyclerView. inflate builds the view tree from that layout and passes its
 * root to bind. bind resolves every ID beneath that root and either returns a fully populated
 * instance or throws, naming the first absent ID. Once an instance exists no field is null and
 * none changes, so callers may fill and show the views without null checks.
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
 * Compared with the front ticket binding below, this one also exposes check, noteShow and payTime.
 */
public final class LayoutPrintTicketOrderCheckBinding implements ViewBinding {
  /**
   * Root returned by getRoot; kept private so it is reached only through the ViewBinding interface
   * method.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView check;

  /**
   * checkShow, memberPay, memberShow and noteShow are typed as LinearLayout, so the layout must
   * use that class or a subclass for those IDs, or the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout checkShow;

  @NonNull
  public final TextView discountMoney;

  @NonNull
  public final TextView memberBalance;

  @NonNull
  public final TextView memberCard;

  @NonNull
  public final TextView memberDiscount;

  @NonNull
  public final TextView memberMoney;

  @NonNull
  public final LinearLayout memberPay;

  @NonNull
  public final TextView memberPhone;

  @NonNull
  public final LinearLayout memberShow;

  @NonNull
  public final TextView note;

  @NonNull
  public final LinearLayout noteShow;

  @NonNull
  public final TextView operator;

  @NonNull
  public final TextView orderId;

  @NonNull
  public final TextView orderTime;

  @NonNull
  public final TextView payMode;

  @NonNull
  public final TextView payTime;

  @NonNull
  public final TextView peopleNum;

  @NonNull
  public final TextView printNote;

  @NonNull
  public final TextView realMoney;

  /**
   * bind only locates this view; nothing in this class sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerSales;

  @NonNull
  public final TextView shopName;

  @NonNull
  public final TextView ticketName;

  @NonNull
  public final TextView totalMoney;

  @NonNull
  public final TextView trialShow;

  /**
   * Takes views already checked by bind, and the parameter order matches the call in bind. Adding
   * a view means changing the field, this signature, the assignment list and that call together.
   */
  private LayoutPrintTicketOrderCheckBinding(@NonNull LinearLayout rootView,
      @NonNull TextView check, @NonNull LinearLayout checkShow, @NonNull TextView discountMoney,
      @NonNull TextView memberBalance, @NonNull TextView memberCard, @NonNull TextView memberDiscount,
      @NonNull TextView memberMoney, @NonNull LinearLayout memberPay,
      @NonNull TextView memberPhone, @NonNull LinearLayout memberShow, @NonNull TextView note,
      @NonNull LinearLayout noteShow, @NonNull TextView operator, @NonNull TextView orderId,
      @NonNull TextView orderTime, @NonNull TextView payMode, @NonNull TextView payTime,
      @NonNull TextView peopleNum, @NonNull TextView printNote, @NonNull TextView realMoney,
      @NonNull RecyclerView recyclerSales, @NonNull TextView shopName,
      @NonNull TextView ticketName, @NonNull TextView totalMoney, @NonNull TextView trialShow) {
    this.rootView = rootView;
    this.check = check;
    this.checkShow = checkShow;
    this.discountMoney = discountMoney;
    this.memberBalance = memberBalance;
    this.memberCard = memberCard;
    this.memberDiscount = memberDiscount;
    this.memberMoney = memberMoney;
    this.memberPay = memberPay;
    this.memberPhone = memberPhone;
    this.memberShow = memberShow;
    this.note = note;
    this.noteShow = noteShow;
    this.operator = operator;
    this.orderId = orderId;
    this.orderTime = orderTime;
    this.payMode = payMode;
    this.payTime = payTime;
    this.peopleNum = peopleNum;
    this.printNote = printNote;
    this.realMoney = realMoney;
    this.recyclerSales = recyclerSales;
    this.shopName = shopName;
    this.ticketName = ticketName;
    this.totalMoney = totalMoney;
    this.trialShow = trialShow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container until it is added
   * to one.
   */
  @NonNull
  public static LayoutPrintTicketOrderCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPrintTicketOrderCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here even when the caller asked to attach; the view is added by
    // addView instead, and bind then runs on the same root either way. With attachToParent true
    // and parent null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_print_ticket_order_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPrintTicketOrderCheckBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its ID.
    int id;
    // The labeled block lets any failed lookup skip the return below and reach the throw with id
    // still holding the ID that failed. IDs are tried in alphabetical order of their names, so
    // when several are absent the earliest in that order is reported.
    missingId: {
      id = R.id.check;
      TextView check = rootView.findViewById(id);
      if (check == null) {
        break missingId;
      }

      id = R.id.check_show;
      LinearLayout checkShow = rootView.findViewById(id);
      if (checkShow == null) {
        break missingId;
      }

      id = R.id.discount_money;
      TextView discountMoney = rootView.findViewById(id);
      if (discountMoney == null) {
        break missingId;
      }

      id = R.id.member_balance;
      TextView memberBalance = rootView.findViewById(id);
      if (memberBalance == null) {
        break missingId;
      }

      id = R.id.member_card;
      TextView memberCard = rootView.findViewById(id);
      if (memberCard == null) {
        break missingId;
      }

      id = R.id.member_discount;
      TextView memberDiscount = rootView.findViewById(id);
      if (memberDiscount == null) {
        break missingId;
      }

      id = R.id.member_money;
      TextView memberMoney = rootView.findViewById(id);
      if (memberMoney == null) {
        break missingId;
      }

      id = R.id.member_pay;
      LinearLayout memberPay = rootView.findViewById(id);
      if (memberPay == null) {
        break missingId;
      }

      id = R.id.member_phone;
      TextView memberPhone = rootView.findViewById(id);
      if (memberPhone == null) {
        break missingId;
      }

      id = R.id.member_show;
      LinearLayout memberShow = rootView.findViewById(id);
      if (memberShow == null) {
        break missingId;
      }

      id = R.id.note;
      TextView note = rootView.findViewById(id);
      if (note == null) {
        break missingId;
      }

      // Example: a layout lacking note_show passes the eleven lookups before this one, then breaks
      // here with id set to R.id.note_show. The error message then ends with that ID's full
      // resource name.
      id = R.id.note_show;
      LinearLayout noteShow = rootView.findViewById(id);
      if (noteShow == null) {
        break missingId;
      }

      id = R.id.operator;
      TextView operator = rootView.findViewById(id);
      if (operator == null) {
        break missingId;
      }

      id = R.id.order_id;
      TextView orderId = rootView.findViewById(id);
      if (orderId == null) {
        break missingId;
      }

      id = R.id.order_time;
      TextView orderTime = rootView.findViewById(id);
      if (orderTime == null) {
        break missingId;
      }

      id = R.id.pay_mode;
      TextView payMode = rootView.findViewById(id);
      if (payMode == null) {
        break missingId;
      }

      id = R.id.pay_time;
      TextView payTime = rootView.findViewById(id);
      if (payTime == null) {
        break missingId;
      }

      id = R.id.people_num;
      TextView peopleNum = rootView.findViewById(id);
      if (peopleNum == null) {
        break missingId;
      }

      id = R.id.print_note;
      TextView printNote = rootView.findViewById(id);
      if (printNote == null) {
        break missingId;
      }

      id = R.id.real_money;
      TextView realMoney = rootView.findViewById(id);
      if (realMoney == null) {
        break missingId;
      }

      id = R.id.recycler_sales;
      RecyclerView recyclerSales = rootView.findViewById(id);
      if (recyclerSales == null) {
        break missingId;
      }

      id = R.id.shop_name;
      TextView shopName = rootView.findViewById(id);
      if (shopName == null) {
        break missingId;
      }

      id = R.id.ticket_name;
      TextView ticketName = rootView.findViewById(id);
      if (ticketName == null) {
        break missingId;
      }

      id = R.id.total_money;
      TextView totalMoney = rootView.findViewById(id);
      if (totalMoney == null) {
        break missingId;
      }

      id = R.id.trial_show;
      TextView trialShow = rootView.findViewById(id);
      if (trialShow == null) {
        break missingId;
      }

      // Reached only when all 25 lookups returned non-null. The cast also requires the root itself
      // to be a LinearLayout; otherwise ClassCastException is thrown instead of the missing-view
      // error.
      return new LayoutPrintTicketOrderCheckBinding((LinearLayout) rootView, check, checkShow,
          discountMoney, memberBalance, memberCard, memberDiscount, memberMoney, memberPay,
          memberPhone, memberShow, note, noteShow, operator, orderId, orderTime, payMode, payTime,
          peopleNum, printNote, realMoney, recyclerSales, shopName, ticketName, totalMoney,
          trialShow);
    }
    // getResourceName returns the full name, e.g. "com.evrivex.order:id/trial_show", so the error
    // shows which entry in the layout is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces here, at bind time, as a NullPointerException carrying the resource
    // name, rather than as a null field used later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
