/*
 * Holds the RelativeLayout root of the dialog_input_password layout and five required views found
 * inside it. The inflate overloads inflate the layout without attaching it, optionally add it to
 * the parent, and call bind. Bind looks up each id in order and throws a NullPointerException with
 * the resource name of the first one missing. Bind builds the binding only when every lookup has
 * succeeded.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.PasswordInputView;

@SuppressWarnings("all")
public final class DialogInputPasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAccountIcon;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llAccountInfo;

  /**
   * passwordInput is typed as PasswordInputView, so the view at R.id.password_input must be that
   * class or the cast in bind fails.
   */
  @NonNull
  public final PasswordInputView passwordInput;

  @NonNull
  public final TextView tvAccountName;

  /**
   * The constructor is private, so every instance has passed bind's checks.
   */
  private DialogInputPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAccountIcon, @NonNull ImageView ivClose,
      @NonNull LinearLayout llAccountInfo, @NonNull PasswordInputView passwordInput,
      @NonNull TextView tvAccountName) {
    this.rootView = rootView;
    this.ivAccountIcon = ivAccountIcon;
    this.ivClose = ivClose;
    this.llAccountInfo = llAccountInfo;
    this.passwordInput = passwordInput;
    this.tvAccountName = tvAccountName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied as layout params at inflation
    // time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately so that bind receives the RelativeLayout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.dialog_input_password, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputPasswordBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups go in this order. For example, if iv_account_icon and password_input are both
      // absent, the exception reports iv_account_icon.
      id = R.id.iv_account_icon;
      ImageView ivAccountIcon = rootView.findViewById(id);
      if (ivAccountIcon == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_account_info;
      LinearLayout llAccountInfo = rootView.findViewById(id);
      if (llAccountInfo == null) {
        break missingId;
      }

      id = R.id.password_input;
      PasswordInputView passwordInput = rootView.findViewById(id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.tv_account_name;
      TextView tvAccountName = rootView.findViewById(id);
      if (tvAccountName == null) {
        break missingId;
      }

      // The root cast runs after the five lookups, so a root of another type fails with
      // ClassCastException only at this point.
      return new DialogInputPasswordBinding((RelativeLayout) rootView, ivAccountIcon, ivClose,
          llAccountInfo, passwordInput, tvAccountName);
    }
    // Reports the missing view by resource name, e.g. "com.evrivex.order:id/iv_close", as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means bind yields either a complete binding or an
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
