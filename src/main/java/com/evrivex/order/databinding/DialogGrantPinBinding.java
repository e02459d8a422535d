/*
 * Binds the dialog_grant_pin layout, whose ConstraintLayout root must contain eleven required
 * views. These views are the same as those of DialogGrantBinding, minus btn_confirm, ll_section
 * and tv_1 to tv_3. The inflate overloads feed the inflated root into bind, which finds each view
 * by id in a fixed order. Bind stops at the first missing one with a NullPointerException carrying
 * its resource name. Otherwise it passes all of them to the private constructor, which stores them
 * in final fields.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.login.ui.ZBSPinPasswordKeyboardView;
import com.evrivex.order.ui.view.ScanView;

@SuppressWarnings("all")
public final class DialogGrantPinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clIndicator;

  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final ZBSPinPasswordKeyboardView kvKeyboard;

  /**
   * The pwd1 to pwd6 fields are plain View fields, so any view class placed at those ids is
   * accepted.
   */
  @NonNull
  public final View pwd1;

  @NonNull
  public final View pwd2;

  @NonNull
  public final View pwd3;

  @NonNull
  public final View pwd4;

  @NonNull
  public final View pwd5;

  @NonNull
  public final View pwd6;

  @NonNull
  public final ScanView svCode;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private, so every instance passes through bind's null checks first.
   */
  private DialogGrantPinBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clIndicator, @NonNull ImageView closeDialog,
      @NonNull ZBSPinPasswordKeyboardView kvKeyboard, @NonNull View pwd1, @NonNull View pwd2,
      @NonNull View pwd3, @NonNull View pwd4, @NonNull View pwd5, @NonNull View pwd6,
      @NonNull ScanView svCode, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clIndicator = clIndicator;
    this.closeDialog = closeDialog;
    this.kvKeyboard = kvKeyboard;
    this.pwd1 = pwd1;
    this.pwd2 = pwd2;
    this.pwd3 = pwd3;
    this.pwd4 = pwd4;
    this.pwd5 = pwd5;
    this.pwd6 = pwd6;
    this.svCode = svCode;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGrantPinBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes produce no layout params until the view is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGrantPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned view as the layout's root, which bind expects. The
    // optional attach is done separately just below.
    View root = inflater.inflate(R.layout.dialog_grant_pin, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails at this call, so callers requesting
      // attachment must pass a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGrantPinBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookup order fixes which id is reported when several are missing. For example, with
      // both cl_indicator and sv_code absent, the message reports cl_indicator.
      id = R.id.cl_indicator;
      ConstraintLayout clIndicator = rootView.findViewById(id);
      if (clIndicator == null) {
        break missingId;
      }

      id = R.id.close_dialog;
      ImageView closeDialog = rootView.findViewById(id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.kv_keyboard;
      // The typed assignment casts the found view. A view of another class at kv_keyboard raises
      // ClassCastException rather than the missing-view error.
      ZBSPinPasswordKeyboardView kvKeyboard = rootView.findViewById(id);
      if (kvKeyboard == null) {
        break missingId;
      }

      id = R.id.pwd_1;
      View pwd1 = rootView.findViewById(id);
      if (pwd1 == null) {
        break missingId;
      }

      id = R.id.pwd_2;
      View pwd2 = rootView.findViewById(id);
      if (pwd2 == null) {
        break missingId;
      }

      id = R.id.pwd_3;
      View pwd3 = rootView.findViewById(id);
      if (pwd3 == null) {
        break missingId;
      }

      id = R.id.pwd_4;
      View pwd4 = rootView.findViewById(id);
      if (pwd4 == null) {
        break missingId;
      }

      id = R.id.pwd_5;
      View pwd5 = rootView.findViewById(id);
      if (pwd5 == null) {
        break missingId;
      }

      id = R.id.pwd_6;
      View pwd6 = rootView.findViewById(id);
      if (pwd6 == null) {
        break missingId;
      }

      id = R.id.sv_code;
      ScanView svCode = rootView.findViewById(id);
      if (svCode == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast only after every lookup succeeds. A root of another type fails here with
      // ClassCastException.
      return new DialogGrantPinBinding((ConstraintLayout) rootView, clIndicator, closeDialog,
          kvKeyboard, pwd1, pwd2, pwd3, pwd4, pwd5, pwd6, svCode, tvTitle);
    }
    // The resource name, such as "com.evrivex.order:id/sv_code", identifies the missing view in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception replaces a null result, so bind either returns a fully populated binding or
    // nothing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
