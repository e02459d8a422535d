/*
 * Holds references to the seven views of the dialog_coupon_pay layout: the ConstraintLayout root,
 * two Buttons, a close ImageView, an InterceptEditText, a LinearLayout and a TextView. inflate
 * creates the tree from the layout, adds it to a parent only when asked, then calls bind. bind
 * looks up the six child views in a fixed order and stops at the first one that is missing. Apart
 * from these final references the binding keeps no state, and each instance belongs to the one
 * tree it was built from.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.InterceptEditText;

public final class DialogCouponPayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btRegistCancel;

  @NonNull
  public final Button btRegistConfirm;

  @NonNull
  public final ImageView closeDialog;

  /**
   * bind assigns whatever view carries coupon_edit_text to this type, so that view must be an
   * InterceptEditText or a subclass, or the assignment throws a ClassCastException.
   */
  @NonNull
  public final InterceptEditText couponEditText;

  @NonNull
  public final LinearLayout llActionRegister;

  @NonNull
  public final TextView toastTextView;

  private DialogCouponPayBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btRegistCancel, @NonNull Button btRegistConfirm,
      @NonNull ImageView closeDialog, @NonNull InterceptEditText couponEditText,
      @NonNull LinearLayout llActionRegister, @NonNull TextView toastTextView) {
    this.rootView = rootView;
    this.btRegistCancel = btRegistCancel;
    this.btRegistConfirm = btRegistConfirm;
    this.closeDialog = closeDialog;
    this.couponEditText = couponEditText;
    this.llActionRegister = llActionRegister;
    this.toastTextView = toastTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCouponPayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the root element are not turned into layout
    // params, so the code that later adds the root must supply its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCouponPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_coupon_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCouponPayBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order written. The first null jumps past the return with id still set
    // to that view's id, so only one missing view is reported even when several are absent.
    missingId: {
      id = R.id.bt_regist_cancel;
      Button btRegistCancel = rootView.findViewById(id);
      if (btRegistCancel == null) {
        break missingId;
      }

      id = R.id.bt_regist_confirm;
      Button btRegistConfirm = rootView.findViewById(id);
      if (btRegistConfirm == null) {
        break missingId;
      }

      id = R.id.close_dialog;
      ImageView closeDialog = rootView.findViewById(id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.coupon_edit_text;
      InterceptEditText couponEditText = rootView.findViewById(id);
      if (couponEditText == null) {
        break missingId;
      }

      id = R.id.ll_action_register;
      LinearLayout llActionRegister = rootView.findViewById(id);
      if (llActionRegister == null) {
        break missingId;
      }

      id = R.id.toast_text_view;
      TextView toastTextView = rootView.findViewById(id);
      if (toastTextView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the root must be a ConstraintLayout or this
      // cast throws.
      return new DialogCouponPayBinding((ConstraintLayout) rootView, btRegistCancel,
          btRegistConfirm, closeDialog, couponEditText, llActionRegister, toastTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
