/*
 * Binds the three required child views of the layout_print_ticket_order_back layout, a
 * RecyclerView and two TextViews under a LinearLayout root, to final fields. Both inflate
 * overloads build the view tree from that layout and hand its root to bind. bind looks up each
 * child by ID and constructs the holder only when all of them are found; otherwise it throws.
 * Callers then read the public fields and getRoot.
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

public final class LayoutPrintTicketOrderBackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerBack;

  @NonNull
  public final TextView ticketName;

  @NonNull
  public final TextView time;

  /**
   * Private, so bind is the only way an instance is made, and only after every argument has been
   * checked non-null.
   */
  private LayoutPrintTicketOrderBackBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerBack, @NonNull TextView ticketName, @NonNull TextView time) {
    this.rootView = rootView;
    this.recyclerBack = recyclerBack;
    this.ticketName = ticketName;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPrintTicketOrderBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPrintTicketOrderBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachment false lets the inflater build layout params from the
    // parent without adding the view. Attachment, if asked for, happens on the next line, so
    // parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_print_ticket_order_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPrintTicketOrderBackBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its ID.
    int id;
    missingId: {
      id = R.id.recycler_back;
      RecyclerView recyclerBack = rootView.findViewById(id);
      if (recyclerBack == null) {
        break missingId;
      }

      id = R.id.ticket_name;
      TextView ticketName = rootView.findViewById(id);
      if (ticketName == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      // The cast needs the root passed to bind to be a LinearLayout; any other root type fails
      // here with ClassCastException rather than with the missing-view error.
      return new LayoutPrintTicketOrderBackBinding((LinearLayout) rootView, recyclerBack,
          ticketName, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
