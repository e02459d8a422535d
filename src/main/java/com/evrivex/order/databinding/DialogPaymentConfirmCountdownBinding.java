/*
 * Binds the countdown payment-confirmation dialog layout to typed view fields. The `inflate`
 * methods build the view tree from `R.layout.dialog_payment_confirm_countdown` and pass its root
 * to `bind`. `bind` looks up six child views by id and hands them, with the root cast to
 * `ConstraintLayout`, to the private constructor. Every field is final, so each one refers to the
 * same view for the life of the binding.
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

public final class DialogPaymentConfirmCountdownBinding implements ViewBinding {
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
  public final RadioGroup rgMinutes;

  @NonNull
  public final TextView tvTitle;

  private DialogPaymentConfirmCountdownBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btCancel, @NonNull Button btSubmit, @NonNull ConstraintLayout clActions,
      @NonNull ImageView ivClose, @NonNull RadioGroup rgMinutes, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btSubmit = btSubmit;
    this.clActions = clActions;
    this.ivClose = ivClose;
    this.rgMinutes = rgMinutes;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPaymentConfirmCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false gives the root no parent-derived layout params and leaves it
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPaymentConfirmCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build layout params for the root; attaching
    // is done by hand below. Passing true for attachToParent therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_payment_confirm_countdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPaymentConfirmCountdownBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets `id` before its lookup, so a break leaves `id` at the first view not found.
    // For example, if bt_cancel exists but bt_submit does not, the block exits with `id` equal to
    // `R.id.bt_submit` and the four later lookups never run.
    missingId: {
      id = R.id.bt_cancel;
      Button btCancel = (Button) rootView.findViewById(id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.bt_submit;
      Button btSubmit = (Button) rootView.findViewById(id);
      if (btSubmit == null) {
        break missingId;
      }

      id = R.id.cl_actions;
      ConstraintLayout clActions = (ConstraintLayout) rootView.findViewById(id);
      if (clActions == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rg_minutes;
      RadioGroup rgMinutes = (RadioGroup) rootView.findViewById(id);
      if (rgMinutes == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // This is reached only when all six lookups succeed. The cast throws `ClassCastException` if
      // `bind` is given a root that is not a `ConstraintLayout`.
      return new DialogPaymentConfirmCountdownBinding((ConstraintLayout) rootView, btCancel,
          btSubmit, clActions, ivClose, rgMinutes, tvTitle);
    }
    // `getResourceName` turns the numeric id into its package:type/entry name, so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
