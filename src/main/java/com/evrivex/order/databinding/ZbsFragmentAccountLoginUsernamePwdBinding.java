/*
 * Binds the zbs_fragment_account_login_username_pwd layout, exposing its twelve required children
 * as typed final fields beside a ConstraintLayout root. inflate inflates the layout, optionally
 * adds it to a parent, and passes the root to bind. bind looks up each child by id in a fixed
 * order and builds the instance only when all twelve are found. Otherwise it throws a
 * NullPointerException carrying the resource name of the first id that had no view.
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

public final class ZbsFragmentAccountLoginUsernamePwdBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View clearText;

  @NonNull
  public final TextView createAccount;

  @NonNull
  public final TextView forgotPwd;

  @NonNull
  public final ImageView ivHide;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final InterceptEditText phoneMailEdit;

  @NonNull
  public final InterceptEditText pwdEdit;

  /**
   * Typed as ImageView, so the view under right_text_view must be an ImageView or subclass for the
   * lookup cast to pass.
   */
  @NonNull
  public final ImageView rightTextView;

  @NonNull
  public final LinearLayout textCompanyMark;

  @NonNull
  public final TextView userMark;

  @NonNull
  public final TextView versionTextView;

  @NonNull
  public final View verticalLine;

  /**
   * Called only from bind after every lookup succeeded, which keeps each field non-null.
   */
  private ZbsFragmentAccountLoginUsernamePwdBinding(@NonNull ConstraintLayout rootView,
      @NonNull View clearText, @NonNull TextView createAccount, @NonNull TextView forgotPwd,
      @NonNull ImageView ivHide, @NonNull Button loginBtn, @NonNull InterceptEditText phoneMailEdit,
      @NonNull InterceptEditText pwdEdit, @NonNull ImageView rightTextView,
      @NonNull LinearLayout textCompanyMark, @NonNull TextView userMark,
      @NonNull TextView versionTextView, @NonNull View verticalLine) {
    this.rootView = rootView;
    this.clearText = clearText;
    this.createAccount = createAccount;
    this.forgotPwd = forgotPwd;
    this.ivHide = ivHide;
    this.loginBtn = loginBtn;
    this.phoneMailEdit = phoneMailEdit;
    this.pwdEdit = pwdEdit;
    this.rightTextView = rightTextView;
    this.textCompanyMark = textCompanyMark;
    this.userMark = userMark;
    this.versionTextView = versionTextView;
    this.verticalLine = verticalLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attachment, so the caller adds the returned root to a hierarchy.
   */
  @NonNull
  public static ZbsFragmentAccountLoginUsernamePwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZbsFragmentAccountLoginUsernamePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes the root's layout params only; attachToParent true needs it non-null because
    // addView is called on it below.
    View root = inflater.inflate(R.layout.zbs_fragment_account_login_username_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZbsFragmentAccountLoginUsernamePwdBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so after a break it is the id reported as missing.
    int id;
    missingId: {
      // The twelve lookups stop at the first null. For example, if clear_text and create_account
      // exist but forgot_pwd does not, the message names forgot_pwd and the later ids are never
      // searched.
      id = R.id.clear_text;
      View clearText = rootView.findViewById(id);
      if (clearText == null) {
        break missingId;
      }

      id = R.id.create_account;
      TextView createAccount = rootView.findViewById(id);
      if (createAccount == null) {
        break missingId;
      }

      id = R.id.forgot_pwd;
      TextView forgotPwd = rootView.findViewById(id);
      if (forgotPwd == null) {
        break missingId;
      }

      id = R.id.iv_hide;
      ImageView ivHide = rootView.findViewById(id);
      if (ivHide == null) {
        break missingId;
      }

      id = R.id.login_btn;
      Button loginBtn = rootView.findViewById(id);
      if (loginBtn == null) {
        break missingId;
      }

      // Both text inputs must be the app's InterceptEditText class; another EditText type fails
      // the cast rather than reporting a missing id.
      id = R.id.phone_mail_edit;
      InterceptEditText phoneMailEdit = rootView.findViewById(id);
      if (phoneMailEdit == null) {
        break missingId;
      }

      id = R.id.pwd_edit;
      InterceptEditText pwdEdit = rootView.findViewById(id);
      if (pwdEdit == null) {
        break missingId;
      }

      // These lookups run only within this root, so reusing an R.id from another layout, as
      // version_text_view below does, causes no clash.
      id = R.id.right_text_view;
      ImageView rightTextView = rootView.findViewById(id);
      if (rightTextView == null) {
        break missingId;
      }

      id = R.id.text_company_mark;
      LinearLayout textCompanyMark = rootView.findViewById(id);
      if (textCompanyMark == null) {
        break missingId;
      }

      id = R.id.user_mark;
      TextView userMark = rootView.findViewById(id);
      if (userMark == null) {
        break missingId;
      }

      // version_text_view is the same id constant that another layout's binding also looks up;
      // each bind searches only its own root, so the two do not interfere.
      id = R.id.version_text_view;
      TextView versionTextView = rootView.findViewById(id);
      if (versionTextView == null) {
        break missingId;
      }

      // This id is camel-cased, unlike the others, and must match the layout's spelling exactly or
      // the lookup returns null.
      id = R.id.verticalLine;
      View verticalLine = rootView.findViewById(id);
      if (verticalLine == null) {
        break missingId;
      }

      // Reached only with all twelve children present; a root that is not a ConstraintLayout
      // throws ClassCastException at this cast.
      return new ZbsFragmentAccountLoginUsernamePwdBinding((ConstraintLayout) rootView, clearText,
          createAccount, forgotPwd, ivHide, loginBtn, phoneMailEdit, pwdEdit, rightTextView,
          textCompanyMark, userMark, versionTextView, verticalLine);
    }
    // Converts the last tried id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
