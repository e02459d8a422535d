/*
 * Binds the dialog_date_picker layout: a CardView root with cancel and confirm Buttons and a
 * DatePicker from the app's own datepicker package. inflate creates the tree and hands it to bind,
 * which finds the three children by id and returns the binding, or throws naming the first id not
 * found. Its ids are the same as in DialogDateMonthPickerBinding, while the picker type differs.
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
import com.evrivex.order.thired.datepicker.date.DatePicker;

public final class DialogDatePickerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  /**
   * This DatePicker is imported from com.evrivex.order.thired.datepicker.date, not android.widget. A
   * framework DatePicker with this id fails the cast in bind.
   */
  @NonNull
  public final DatePicker dpPicker;

  private DialogDatePickerBinding(@NonNull CardView rootView, @NonNull Button btnCancel,
      @NonNull Button btnConfirm, @NonNull DatePicker dpPicker) {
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
  public static DialogDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back unattached; it is added to parent only when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDatePickerBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in declaration order, and id keeps the id of the last lookup so a failure
    // can be reported by name.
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
      DatePicker dpPicker = rootView.findViewById(id);
      if (dpPicker == null) {
        break missingId;
      }

      // Reached only if all three views were found; the root must be a CardView.
      return new DialogDatePickerBinding((CardView) rootView, btnCancel, btnConfirm, dpPicker);
    }
    // getResourceName resolves the numeric id into its full package:type/entry resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
