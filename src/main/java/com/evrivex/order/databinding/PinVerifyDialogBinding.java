/*
 * Binds the pin_verify_dialog layout: a close ImageView, a ZBSPinPasswordKeyboardView, six views
 * pwd_1 to pwd_6, the pwd_container ConstraintLayout and two text views, all under a
 * ConstraintLayout root. Both inflate overloads lead to bind. bind checks each id in order, then
 * either returns a binding with every reference set or throws, naming the first id not found. The
 * binding keeps references only: it sets no listeners and holds no other state.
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

public final class PinVerifyDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeDialog;

  /**
   * Typed as ZBSPinPasswordKeyboardView, so bind fails with ClassCastException if the layout
   * declares a different class under the keyboard id.
   */
  @NonNull
  public final ZBSPinPasswordKeyboardView keyboard;

  /**
   * The six pwd fields are typed only as View, so the layout may use any view class for them
   * without breaking bind; callers that need more must cast.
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
  public final ConstraintLayout pwdContainer;

  @NonNull
  public final TextView topText;

  @NonNull
  public final TextView topTip;

  private PinVerifyDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeDialog, @NonNull ZBSPinPasswordKeyboardView keyboard,
      @NonNull View pwd1, @NonNull View pwd2, @NonNull View pwd3, @NonNull View pwd4,
      @NonNull View pwd5, @NonNull View pwd6, @NonNull ConstraintLayout pwdContainer,
      @NonNull TextView topText, @NonNull TextView topTip) {
    this.rootView = rootView;
    this.closeDialog = closeDialog;
    this.keyboard = keyboard;
    this.pwd1 = pwd1;
    this.pwd2 = pwd2;
    this.pwd3 = pwd3;
    this.pwd4 = pwd4;
    this.pwd5 = pwd5;
    this.pwd6 = pwd6;
    this.pwdContainer = pwdContainer;
    this.topText = topText;
    this.topTip = topTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinVerifyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated detached and the caller must attach getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinVerifyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the returned view is the new root rather than parent. A true
    // flag then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.pin_verify_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinVerifyDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run close_dialog, keyboard, pwd_1 through pwd_6, pwd_container, top_text, then
    // top_tip. With pwd_3 and top_tip both absent, the break at pwd_3 fires first and only pwd_3
    // is named.
    missingId: {
      id = R.id.close_dialog;
      ImageView closeDialog = rootView.findViewById(id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.keyboard;
      ZBSPinPasswordKeyboardView keyboard = rootView.findViewById(id);
      if (keyboard == null) {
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

      id = R.id.pwd_container;
      ConstraintLayout pwdContainer = rootView.findViewById(id);
      if (pwdContainer == null) {
        break missingId;
      }

      id = R.id.top_text;
      TextView topText = rootView.findViewById(id);
      if (topText == null) {
        break missingId;
      }

      id = R.id.top_tip;
      TextView topTip = rootView.findViewById(id);
      if (topTip == null) {
        break missingId;
      }

      // All eleven lookups have succeeded by here, and a root that is not a ConstraintLayout
      // throws ClassCastException at this cast.
      return new PinVerifyDialogBinding((ConstraintLayout) rootView, closeDialog, keyboard, pwd1,
          pwd2, pwd3, pwd4, pwd5, pwd6, pwdContainer, topText, topTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
