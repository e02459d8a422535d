/*
 * Binds the dialog_date_month_picker layout: a CardView root holding cancel and confirm Buttons
 * and a DateMonthPicker. inflate creates the tree and calls bind, which finds btn_cancel,
 * btn_confirm and dp_picker in that order and returns them with the root, or throws naming the
 * first one missing. The button and picker ids match those that DialogDatePickerBinding looks up,
 * so each binding relies only on the picker type declared in its own layout.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.thired.datepicker.date.DateMonthPicker;

public final class DialogDateMonthPickerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  /**
   * DateMonthPicker is the class from com.evrivex.order.thired.datepicker.date. The cast in bind
   * accepts only that type or a subclass.
   */
  @NonNull
  public final DateMonthPicker dpPicker;

  private DialogDateMonthPickerBinding(@NonNull CardView rootView, @NonNull Button btnCancel,
      @NonNull Button btnConfirm, @NonNull DateMonthPicker dpPicker) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.dpPicker = dpPicker;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDateMonthPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDateMonthPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; adding the root to it happens below and only on
    // request.
    View root = inflater.inflate(R.layout.dialog_date_month_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDateMonthPickerBinding bind(@NonNull View rootView) {
    int id;
    // A break from any of the three lookups reaches the single throw below with id naming that
    // lookup.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.dp_picker;
      // The id dp_picker is also used by DialogDatePickerBinding, where it must hold a DatePicker
      // rather than a DateMonthPicker.
      DateMonthPicker dpPicker = rootView.findViewById(id);
      if (dpPicker == null) {
        break missingId;
      }

      // The root must be a CardView or this cast throws.
      return new DialogDateMonthPickerBinding((CardView) rootView, btnCancel, btnConfirm, dpPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
