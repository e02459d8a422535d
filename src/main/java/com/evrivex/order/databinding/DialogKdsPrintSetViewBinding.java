/*
 * Binds the dialog_kds_print_set_view layout, whose ConstraintLayout root must hold six required
 * views, to a set of final typed fields. Both inflate overloads go through bind. Bind resolves the
 * ids in a fixed order within the root and throws a NullPointerException naming the first one that
 * is missing. Callers therefore receive either a binding with every field set or an exception.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

@SuppressWarnings("all")
public final class DialogKdsPrintSetViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btCancel and btSubmit share the Button type, so only their distinct ids, bt_cancel and
   * bt_submit, keep them apart.
   */
  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btSubmit;

  @NonNull
  public final ConstraintLayout clActions;

  @NonNull
  public final ImageView ivClose;

  /**
   * rgColumns must be a RadioGroup at R.id.rg_columns, or the typed lookup in bind throws
   * ClassCastException.
   */
  @NonNull
  public final RadioGroup rgColumns;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private, so instances exist only after bind has checked each view.
   */
  private DialogKdsPrintSetViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btCancel, @NonNull Button btSubmit, @NonNull ConstraintLayout clActions,
      @NonNull ImageView ivClose, @NonNull RadioGroup rgColumns, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btSubmit = btSubmit;
    this.clActions = clActions;
    this.ivClose = ivClose;
    this.rgColumns = rgColumns;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKdsPrintSetViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes yield no layout params until the view is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKdsPrintSetViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is turned off here so that bind always gets the layout's ConstraintLayout root.
    // The optional attach follows below.
    View root = inflater.inflate(R.layout.dialog_kds_print_set_view, parent, false);
    if (attachToParent) {
      // This call requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKdsPrintSetViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookup order sets which id is reported. For example, with bt_submit and tv_title both
      // missing, the message names bt_submit.
      id = R.id.bt_cancel;
      Button btCancel = rootView.findViewById(id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.bt_submit;
      Button btSubmit = rootView.findViewById(id);
      if (btSubmit == null) {
        break missingId;
      }

      id = R.id.cl_actions;
      ConstraintLayout clActions = rootView.findViewById(id);
      if (clActions == null) {
        break missingId;
      }

      // iv_close is looked up only inside this root, so the same id used in another layout does
      // not clash with it.
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rg_columns;
      RadioGroup rgColumns = rootView.findViewById(id);
      if (rgColumns == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a ConstraintLayout raises ClassCastException
      // after all six views were found.
      return new DialogKdsPrintSetViewBinding((ConstraintLayout) rootView, btCancel, btSubmit,
          clActions, ivClose, rgColumns, tvTitle);
    }
    // The message carries the full resource name, for example "com.evrivex.order:id/rg_columns".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception stands in place of a null result, so no caller ever holds a binding with a
    // missing field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
