/*
 * Binds the sales report ticket layout: a LinearLayout root with six TextViews and a RecyclerView,
 * each held in a final field. Both inflate overloads inflate the root and delegate to bind. Bind
 * fetches the seven views by id in field order and throws NullPointerException naming the first id
 * it cannot find. Otherwise it passes them all to the private constructor.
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

public final class LayoutPrintTicketReportSalesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final TextView printName;

  @NonNull
  public final TextView printTime;

  /**
   * Returned untouched; this class configures no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerSales;

  @NonNull
  public final TextView shopName;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final TextView ticketName;

  /**
   * Reachable only from bind, so every stored reference has already passed a null check.
   */
  private LayoutPrintTicketReportSalesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView endTime, @NonNull TextView printName, @NonNull TextView printTime,
      @NonNull RecyclerView recyclerSales, @NonNull TextView shopName,
      @NonNull TextView startTime, @NonNull TextView ticketName) {
    this.rootView = rootView;
    this.endTime = endTime;
    this.printName = printName;
    this.printTime = printTime;
    this.recyclerSales = recyclerSales;
    this.shopName = shopName;
    this.startTime = startTime;
    this.ticketName = ticketName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPrintTicketReportSalesBinding inflate(@NonNull LayoutInflater inflater) {
    // The root gets no parent-derived LayoutParams, so its layout_ sizes apply only once a
    // container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPrintTicketReportSalesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the inflated root that bind needs, not the
    // parent.
    View root = inflater.inflate(R.layout.layout_print_ticket_report_sales, parent, false);
    // Assumes a non-null parent whenever attachToParent is true; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPrintTicketReportSalesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookup order decides the reported id: with recycler_sales and ticket_name both absent,
    // the message names recycler_sales.
    missingId: {
      id = R.id.end_time;
      TextView endTime = rootView.findViewById(id);
      if (endTime == null) {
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

      id = R.id.recycler_sales;
      // findViewById's generic result is cast at this assignment, so a non-RecyclerView under this
      // id throws ClassCastException.
      RecyclerView recyclerSales = rootView.findViewById(id);
      if (recyclerSales == null) {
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

      id = R.id.ticket_name;
      TextView ticketName = rootView.findViewById(id);
      if (ticketName == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a LinearLayout.
      return new LayoutPrintTicketReportSalesBinding((LinearLayout) rootView, endTime, printName,
          printTime, recyclerSales, shopName, startTime, ticketName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
