/*
 * Holds typed references to the note editor dialog's views: clear and submit buttons, a close
 * image, an InterceptEditText and a title text, all under a ConstraintLayout root. Inflating
 * passes the new root to bind, which finds each child by ID and constructs the binding. A
 * NullPointerException naming the first absent ID is thrown if any child is missing.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.InterceptEditText;

public final class SplitByCustomerEditOrderNoteDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button clearNoteButton;

  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final InterceptEditText noteEdit;

  @NonNull
  public final Button submitNoteButton;

  @NonNull
  public final TextView topTip;

  /**
   * Only bind calls this constructor, after every argument has been checked for null, so all the
   * public fields are guaranteed non-null.
   */
  private SplitByCustomerEditOrderNoteDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button clearNoteButton, @NonNull ImageView closeDialog,
      @NonNull InterceptEditText noteEdit, @NonNull Button submitNoteButton,
      @NonNull TextView topTip) {
    this.rootView = rootView;
    this.clearNoteButton = clearNoteButton;
    this.closeDialog = closeDialog;
    this.noteEdit = noteEdit;
    this.submitNoteButton = submitNoteButton;
    this.topTip = topTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplitByCustomerEditOrderNoteDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplitByCustomerEditOrderNoteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve layout params. The view is attached afterwards by
    // addView, and only when attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.split_by_customer_edit_order_note_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplitByCustomerEditOrderNoteDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in alphabetical order of field name. When several views are missing, the error
    // names clear_note_button before the others.
    missingId: {
      id = R.id.clear_note_button;
      Button clearNoteButton = rootView.findViewById(id);
      if (clearNoteButton == null) {
        break missingId;
      }

      id = R.id.close_dialog;
      ImageView closeDialog = rootView.findViewById(id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.note_edit;
      InterceptEditText noteEdit = rootView.findViewById(id);
      if (noteEdit == null) {
        break missingId;
      }

      id = R.id.submit_note_button;
      Button submitNoteButton = rootView.findViewById(id);
      if (submitNoteButton == null) {
        break missingId;
      }

      id = R.id.top_tip;
      TextView topTip = rootView.findViewById(id);
      if (topTip == null) {
        break missingId;
      }

      // If the root passed in is not a ConstraintLayout, this cast throws ClassCastException after
      // all lookups have already succeeded.
      return new SplitByCustomerEditOrderNoteDialogBinding((ConstraintLayout) rootView,
          clearNoteButton, closeDialog, noteEdit, submitNoteButton, topTip);
    }
    // getResourceName gives the full resource name of the ID that failed, such as one ending in
    // id/note_edit when only the note editor is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
