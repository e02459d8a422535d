/*
 * Binds the dialog_set_printer layout, a CardView root with an add Button, a clear ImageView, an
 * InterceptEditText and a RecyclerView. The inflate overloads build the tree and hand it to bind.
 * bind resolves the four children in field order and returns a binding only when all are found.
 * Otherwise it throws a NullPointerException naming the first absent id.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.InterceptEditText;

public final class DialogSetPrinterBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button addBtn;

  @NonNull
  public final ImageView clearButton;

  /**
   * bind casts the view found under device_name to InterceptEditText, so a plain EditText there
   * would fail with ClassCastException.
   */
  @NonNull
  public final InterceptEditText deviceName;

  @NonNull
  public final RecyclerView ticketType;

  /**
   * Private, so bind is the only way to create an instance, and bind calls it only after all four
   * lookups succeed.
   */
  private DialogSetPrinterBinding(@NonNull CardView rootView, @NonNull Button addBtn,
      @NonNull ImageView clearButton, @NonNull InterceptEditText deviceName,
      @NonNull RecyclerView ticketType) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.clearButton = clearButton;
    this.deviceName = deviceName;
    this.ticketType = ticketType;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetPrinterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetPrinterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params only. It is added to below only when requested, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_set_printer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetPrinterBinding bind(@NonNull View rootView) {
    int id;
    // add_btn is checked first, so it is reported whenever it is missing, even if later views are
    // missing too.
    missingId: {
      id = R.id.add_btn;
      Button addBtn = (Button) rootView.findViewById(id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.clearButton;
      ImageView clearButton = (ImageView) rootView.findViewById(id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.device_name;
      InterceptEditText deviceName = (InterceptEditText) rootView.findViewById(id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.ticketType;
      RecyclerView ticketType = (RecyclerView) rootView.findViewById(id);
      if (ticketType == null) {
        break missingId;
      }

      return new DialogSetPrinterBinding((CardView) rootView, addBtn, clearButton, deviceName,
          ticketType);
    }
    // For example, a missing ticketType list gives a message ending in id/ticketType.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
