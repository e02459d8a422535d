/*
 * Binds a dialog layout rooted in a ConstraintLayout that contains cancel and submit buttons, a
 * nested ConstraintLayout, a close image, a RadioGroup and a title text view. A caller inflates or
 * binds, then reads the typed public fields instead of calling findViewById itself. Bind validates
 * all six children before the private constructor runs, and reports the first absent one by
 * resource name.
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

public final class DialogMultiOrderTableViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btSubmit;

  @NonNull
  public final ConstraintLayout clActions;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RadioGroup rgColumns;

  @NonNull
  public final TextView tvTitle;

  private DialogMultiOrderTableViewBinding(@NonNull ConstraintLayout rootView,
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
  public static DialogMultiOrderTableViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMultiOrderTableViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root its layout parameters without
    // attaching it; addView below does the attaching when requested.
    View root = inflater.inflate(R.layout.dialog_multi_order_table_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMultiOrderTableViewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Lookups go bt_cancel, bt_submit, cl_actions, iv_close, rg_columns, tv_title, and a break
    // carries the failing ID out of the block.
    missingId: {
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
      // findViewById searches the root and its descendants, so this nested ConstraintLayout is
      // found at any depth; it is a separate view from rootView.
      ConstraintLayout clActions = rootView.findViewById(id);
      if (clActions == null) {
        break missingId;
      }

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

      // Reached only after all six lookups succeed; the root itself must be a ConstraintLayout for
      // the cast to pass.
      return new DialogMultiOrderTableViewBinding((ConstraintLayout) rootView, btCancel, btSubmit,
          clActions, ivClose, rgColumns, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
