/*
 * Binds the table ticket layout: a LinearLayout root and six TextViews, all stored in final
 * fields. inflate builds the root and passes it to bind. Bind looks each TextView up by id and
 * either constructs the binding or throws NullPointerException naming the first id that is absent.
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

public final class LayoutPrintTicketTableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView printName;

  @NonNull
  public final TextView printTime;

  @NonNull
  public final TextView tableEnd;

  @NonNull
  public final TextView tableMove;

  @NonNull
  public final TextView tableStart;

  @NonNull
  public final TextView ticketName;

  /**
   * Private, so every instance is created by bind after all six lookups succeed.
   */
  private LayoutPrintTicketTableBinding(@NonNull LinearLayout rootView, @NonNull TextView printName,
      @NonNull TextView printTime, @NonNull TextView tableEnd, @NonNull TextView tableMove,
      @NonNull TextView tableStart, @NonNull TextView ticketName) {
    this.rootView = rootView;
    this.printName = printName;
    this.printTime = printTime;
    this.tableEnd = tableEnd;
    this.tableMove = tableMove;
    this.tableStart = tableStart;
    this.ticketName = ticketName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPrintTicketTableBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes produce no LayoutParams until it is placed
    // in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPrintTicketTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the return value is the new root; attaching happens separately below.
    View root = inflater.inflate(R.layout.layout_print_ticket_table, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPrintTicketTableBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups follow field order: if table_end and table_start are both absent, the message names
    // table_end.
    missingId: {
      id = R.id.print_name;
      // findViewById matches the root itself or any descendant with this id.
      TextView printName = rootView.findViewById(id);
      if (printName == null) {
        break missingId;
      }

      id = R.id.print_time;
      TextView printTime = rootView.findViewById(id);
      if (printTime == null) {
        break missingId;
      }

      id = R.id.table_end;
      TextView tableEnd = rootView.findViewById(id);
      if (tableEnd == null) {
        break missingId;
      }

      id = R.id.table_move;
      TextView tableMove = rootView.findViewById(id);
      if (tableMove == null) {
        break missingId;
      }

      id = R.id.table_start;
      TextView tableStart = rootView.findViewById(id);
      if (tableStart == null) {
        break missingId;
      }

      id = R.id.ticket_name;
      TextView ticketName = rootView.findViewById(id);
      if (ticketName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new LayoutPrintTicketTableBinding((LinearLayout) rootView, printName, printTime,
          tableEnd, tableMove, tableStart, ticketName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
