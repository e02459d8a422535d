/*
 * Inflates the dialog_screen_saver_mode_columns layout and binds its ConstraintLayout root and six
 * views, among them a RadioGroup and an action container. Both inflate overloads pass the inflated
 * root to bind. bind checks each id in order before the private constructor stores them. A missing
 * view stops binding with an exception that names its resource, so callers never see a partly
 * bound instance.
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

public final class DialogScreenSaverModeColumnsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btSubmit;

  /**
   * This is a second ConstraintLayout found by id inside the tree, separate from the private root.
   */
  @NonNull
  public final ConstraintLayout clActions;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RadioGroup rgColumns;

  @NonNull
  public final TextView tvTitle;

  private DialogScreenSaverModeColumnsBinding(@NonNull ConstraintLayout rootView,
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
  public static DialogScreenSaverModeColumnsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the caller to place getRoot in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScreenSaverModeColumnsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the result is the layout's ConstraintLayout root
    // even when a parent is passed.
    View root = inflater.inflate(R.layout.dialog_screen_saver_mode_columns, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScreenSaverModeColumnsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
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

      // Casting to ConstraintLayout assumes that is the layout's root class; otherwise
      // ClassCastException follows the six successful lookups.
      return new DialogScreenSaverModeColumnsBinding((ConstraintLayout) rootView, btCancel,
          btSubmit, clActions, ivClose, rgColumns, tvTitle);
    }
    // Example: if rg_columns is missing, id holds R.id.rg_columns. The message names that
    // resource, and tv_title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
