/*
 * Gives typed access to the print dialog layout, dialog_order_print, whose CardView root holds a
 * print Button, four ticket CheckBoxes and a close ImageView. inflate loads the layout and passes
 * its root to bind. bind resolves six ids in a fixed order and builds the holder only after all
 * are found. Otherwise it throws a NullPointerException naming the first absent id.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class DialogOrderPrintBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnPrint;

  @NonNull
  public final CheckBox cbTicketBack;

  @NonNull
  public final CheckBox cbTicketFront;

  @NonNull
  public final CheckBox cbTicketLabel;

  @NonNull
  public final CheckBox cbTicketPacker;

  @NonNull
  public final ImageView close;

  /**
   * Private, so bind is the only way to get an instance, and its null checks run before any field
   * is set.
   */
  private DialogOrderPrintBinding(@NonNull CardView rootView, @NonNull Button btnPrint,
      @NonNull CheckBox cbTicketBack, @NonNull CheckBox cbTicketFront,
      @NonNull CheckBox cbTicketLabel, @NonNull CheckBox cbTicketPacker,
      @NonNull ImageView close) {
    this.rootView = rootView;
    this.btnPrint = btnPrint;
    this.cbTicketBack = cbTicketBack;
    this.cbTicketFront = cbTicketFront;
    this.cbTicketLabel = cbTicketLabel;
    this.cbTicketPacker = cbTicketPacker;
    this.close = close;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOrderPrintBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, which leaves the root's XML layout params
    // unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOrderPrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the returned view is the CardView root. When
    // attachToParent is true it is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_order_print, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOrderPrintBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn_print;
      Button btnPrint = rootView.findViewById(id);
      if (btnPrint == null) {
        break missingId;
      }

      id = R.id.cb_ticket_back;
      CheckBox cbTicketBack = rootView.findViewById(id);
      if (cbTicketBack == null) {
        break missingId;
      }

      id = R.id.cb_ticket_front;
      CheckBox cbTicketFront = rootView.findViewById(id);
      if (cbTicketFront == null) {
        break missingId;
      }

      id = R.id.cb_ticket_label;
      CheckBox cbTicketLabel = rootView.findViewById(id);
      if (cbTicketLabel == null) {
        break missingId;
      }

      // Each CheckBox lookup exits on its own id. For example, a layout missing both
      // cb_ticket_label and close reports cb_ticket_label, because that check comes first.
      id = R.id.cb_ticket_packer;
      CheckBox cbTicketPacker = rootView.findViewById(id);
      if (cbTicketPacker == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      // The cast expects the layout root to be a CardView, matching getRoot's return type. Any
      // other root type throws ClassCastException here.
      return new DialogOrderPrintBinding((CardView) rootView, btnPrint, cbTicketBack, cbTicketFront,
          cbTicketLabel, cbTicketPacker, close);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message reads like
    // "Missing required view with ID: com.evrivex.order:id/close".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
