/*
 * Holds the seven views of the add-table dialog, found once by id. inflate builds the layout and
 * passes its root to bind. bind looks up each required view in a fixed order and throws, naming
 * the first id it does not find. Otherwise bind wraps the views, with the root cast to
 * LinearLayout.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/** Views of R.layout.dialog_add_table. */
public final class DialogAddTableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ImageView tableClose;

  @NonNull
  public final EditText tableName;

  @NonNull
  public final EditText tableNote;

  @NonNull
  public final EditText tableNum;

  @NonNull
  public final TextView tableTitle;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private DialogAddTableBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel, @NonNull Button btnConfirm, @NonNull ImageView tableClose, @NonNull EditText tableName, @NonNull EditText tableNote, @NonNull EditText tableNum, @NonNull TextView tableTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.tableClose = tableClose;
    this.tableName = tableName;
    this.tableNote = tableNote;
    this.tableNum = tableNum;
    this.tableTitle = tableTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddTableBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding afterwards keeps the parent-based layout params, yet returns
    // the layout root, not the parent, to bind.
    View root = inflater.inflate(R.layout.dialog_add_table, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddTableBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        // Leaving the labeled block skips the remaining lookups and the constructor.
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.table_close;
      ImageView tableClose = rootView.findViewById(id);
      if (tableClose == null) {
        break missingId;
      }

      id = R.id.table_name;
      EditText tableName = rootView.findViewById(id);
      if (tableName == null) {
        break missingId;
      }

      id = R.id.table_note;
      EditText tableNote = rootView.findViewById(id);
      if (tableNote == null) {
        break missingId;
      }

      id = R.id.table_num;
      EditText tableNum = rootView.findViewById(id);
      if (tableNum == null) {
        break missingId;
      }

      id = R.id.table_title;
      TextView tableTitle = rootView.findViewById(id);
      if (tableTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException.
      return new DialogAddTableBinding((LinearLayout) rootView, btnCancel, btnConfirm, tableClose, tableName, tableNote, tableNum, tableTitle);
    }
    // Only the first missing id is reported: if table_note and table_num were both absent, the
    // message names table_note, in the form package:id/table_note.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
