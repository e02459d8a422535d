/*
 * Binds the pop_view_ready_time layout, whose views include a ReadyTimePicker and a row of text
 * actions, to typed final fields. The inflate overloads create the tree and delegate to bind. bind
 * resolves each child in a fixed order and either returns a complete binding or throws a
 * NullPointerException naming the first id it could not find. Callers reach the layout's root
 * through getRoot, and it must be a ConstraintLayout.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.thired.datepicker.time.ReadyTimePicker;

public final class PopViewReadyTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llBtn;

  /**
   * Declared as the custom ReadyTimePicker type; if the view with id picker is a different class,
   * the assignment in bind throws ClassCastException instead of returning null.
   */
  @NonNull
  public final ReadyTimePicker picker;

  @NonNull
  public final TextView topTip;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Only bind calls this, after every view has been found.
   */
  private PopViewReadyTimeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull LinearLayout llBtn, @NonNull ReadyTimePicker picker, @NonNull TextView topTip,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llBtn = llBtn;
    this.picker = picker;
    this.topTip = topTip;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopViewReadyTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for an unattached tree with no parent layout params; the caller attaches getRoot()
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopViewReadyTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that inflate returns the layout's own root, which bind needs;
    // attaching, when requested, happens in the next step.
    View root = inflater.inflate(R.layout.pop_view_ready_time, parent, false);
    // parent must be non-null here, or addView fails with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopViewReadyTimeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path while id still
    // names the missing view.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_btn;
      LinearLayout llBtn = rootView.findViewById(id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.picker;
      ReadyTimePicker picker = rootView.findViewById(id);
      if (picker == null) {
        break missingId;
      }

      id = R.id.top_tip;
      TextView topTip = rootView.findViewById(id);
      if (topTip == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      // Casting the root fails with ClassCastException if the layout's root is not a
      // ConstraintLayout.
      return new PopViewReadyTimeBinding((ConstraintLayout) rootView, ivClose, llBtn, picker,
          topTip, tvCancel, tvConfirm);
    }
    // Example: if iv_close and tv_confirm were both absent, id would still hold iv_close, because
    // the first break ends the search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
