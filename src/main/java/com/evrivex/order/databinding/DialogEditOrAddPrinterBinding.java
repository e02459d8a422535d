/*
 * Keeps direct references to the views of the dialog_edit_or_add_printer layout, whose top-level
 * view is a CardView, so callers reach them without repeated lookups. An instance comes from one
 * of the inflate overloads, which inflate the layout and pass its root to bind, or from bind
 * called on a view inflated elsewhere. bind resolves eight child views by ID before calling the
 * private constructor, so each public field is set once and is non-null from then on, and a layout
 * lacking any of them fails inside bind rather than at first use.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.InterceptEditText;

public final class DialogEditOrAddPrinterBinding implements ViewBinding {
  /**
   * Top-level view, private and exposed only through getRoot; typed CardView because bind casts
   * the root it is given to that class.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final InterceptEditText ip1;

  @NonNull
  public final InterceptEditText ip2;

  @NonNull
  public final InterceptEditText ip3;

  @NonNull
  public final InterceptEditText ip4;

  @NonNull
  public final Button nextStepBtn;

  @NonNull
  public final LinearLayout printTip;

  @NonNull
  public final TextView protocol;

  @NonNull
  public final TextView searchText;

  /**
   * Private, so bind is the only caller and every argument has already passed its null check.
   */
  private DialogEditOrAddPrinterBinding(@NonNull CardView rootView, @NonNull InterceptEditText ip1,
      @NonNull InterceptEditText ip2, @NonNull InterceptEditText ip3,
      @NonNull InterceptEditText ip4, @NonNull Button nextStepBtn,
      @NonNull LinearLayout printTip, @NonNull TextView protocol, @NonNull TextView searchText) {
    this.rootView = rootView;
    this.ip1 = ip1;
    this.ip2 = ip2;
    this.ip3 = ip3;
    this.ip4 = ip4;
    this.nextStepBtn = nextStepBtn;
    this.printTip = printTip;
    this.protocol = protocol;
    this.searchText = searchText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout params from a container and the caller must
   * attach getRoot itself.
   */
  @NonNull
  public static DialogEditOrAddPrinterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditOrAddPrinterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because inflate would otherwise return parent
    // instead of the layout root that bind needs; parent still supplies layout params. With
    // attachToParent true, parent must not be null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_edit_or_add_printer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditOrAddPrinterBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.ip_1;
      InterceptEditText ip1 = rootView.findViewById(id);
      if (ip1 == null) {
        break missingId;
      }

      id = R.id.ip_2;
      InterceptEditText ip2 = rootView.findViewById(id);
      if (ip2 == null) {
        break missingId;
      }

      id = R.id.ip_3;
      InterceptEditText ip3 = rootView.findViewById(id);
      if (ip3 == null) {
        break missingId;
      }

      id = R.id.ip_4;
      InterceptEditText ip4 = rootView.findViewById(id);
      if (ip4 == null) {
        break missingId;
      }

      id = R.id.next_step_btn;
      Button nextStepBtn = rootView.findViewById(id);
      if (nextStepBtn == null) {
        break missingId;
      }

      id = R.id.print_tip;
      LinearLayout printTip = rootView.findViewById(id);
      if (printTip == null) {
        break missingId;
      }

      id = R.id.protocol;
      TextView protocol = rootView.findViewById(id);
      if (protocol == null) {
        break missingId;
      }

      id = R.id.search_text;
      TextView searchText = rootView.findViewById(id);
      if (searchText == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a CardView, for example a view from another
      // layout that happens to contain all eight IDs.
      return new DialogEditOrAddPrinterBinding((CardView) rootView, ip1, ip2, ip3, ip4,
          nextStepBtn, printTip, protocol, searchText);
    }
    // Reached only through a break, so id holds the first ID not found in the order above; if ip_1
    // and ip_2 exist but ip_3 does not, the message ends with a name of the form package:id/ip_3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
