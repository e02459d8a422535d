/*
 * Holds typed references to the views of the zbs_fragment_account_login layout so callers can
 * reach them without doing their own lookups. Both inflate overloads inflate that layout,
 * optionally add it to a parent, and hand the root to bind. bind looks up twenty-five child views
 * by id in a fixed order and passes them, with the root, to the private constructor. Every lookup
 * must succeed: the first id with no matching view stops binding and throws a NullPointerException
 * naming that id. Every field is final, so a built instance always points at the same views.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.StatusBarView;

public final class ZbsFragmentAccountLoginBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot. bind casts the root to ConstraintLayout, so the
   * layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accountPwdBtn;

  @NonNull
  public final View accountPwdBtnLine;

  @NonNull
  public final FrameLayout accountPwdLoginContainer;

  @NonNull
  public final LinearLayout changeLanguageContainer1;

  @NonNull
  public final LinearLayout changeLanguageContainer2;

  @NonNull
  public final ImageView frontLogoImageView;

  /**
   * Guideline is ConstraintLayout's positioning helper and is not drawn, yet it is bound like any
   * other view and must exist for bind to succeed.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivShopLogo;

  @NonNull
  public final TextView languageChange1;

  @NonNull
  public final TextView languageChange2;

  @NonNull
  public final ConstraintLayout layoutPhoneAndPsw;

  @NonNull
  public final ConstraintLayout layoutPinAndPsw;

  @NonNull
  public final LinearLayout layoutVersionInfo;

  @NonNull
  public final View line1;

  @NonNull
  public final ConstraintLayout loginAccountPwd;

  @NonNull
  public final FrameLayout loginContainer;

  @NonNull
  public final ConstraintLayout loginPin;

  /**
   * Both status views use the app's StatusBarView class, so the layout must declare these ids with
   * that class or a subclass.
   */
  @NonNull
  public final StatusBarView phoneAndPswStatusView;

  @NonNull
  public final StatusBarView pinAndPswStatusView;

  @NonNull
  public final TextView pinBtn;

  @NonNull
  public final View pinBtnLine;

  @NonNull
  public final TextView shopCodeTextView;

  @NonNull
  public final TextView shopNameTextView;

  @NonNull
  public final ConstraintLayout topContainer;

  @NonNull
  public final TextView versionTextView;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so each field really is
   * non-null as annotated.
   */
  private ZbsFragmentAccountLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accountPwdBtn, @NonNull View accountPwdBtnLine,
      @NonNull FrameLayout accountPwdLoginContainer,
      @NonNull LinearLayout changeLanguageContainer1,
      @NonNull LinearLayout changeLanguageContainer2, @NonNull ImageView frontLogoImageView,
      @NonNull Guideline guideline, @NonNull ImageView ivShopLogo,
      @NonNull TextView languageChange1, @NonNull TextView languageChange2,
      @NonNull ConstraintLayout layoutPhoneAndPsw, @NonNull ConstraintLayout layoutPinAndPsw,
      @NonNull LinearLayout layoutVersionInfo, @NonNull View line1,
      @NonNull ConstraintLayout loginAccountPwd, @NonNull FrameLayout loginContainer,
      @NonNull ConstraintLayout loginPin, @NonNull StatusBarView phoneAndPswStatusView,
      @NonNull StatusBarView pinAndPswStatusView, @NonNull TextView pinBtn,
      @NonNull View pinBtnLine, @NonNull TextView shopCodeTextView,
      @NonNull TextView shopNameTextView, @NonNull ConstraintLayout topContainer,
      @NonNull TextView versionTextView) {
    this.rootView = rootView;
    this.accountPwdBtn = accountPwdBtn;
    this.accountPwdBtnLine = accountPwdBtnLine;
    this.accountPwdLoginContainer = accountPwdLoginContainer;
    this.changeLanguageContainer1 = changeLanguageContainer1;
    this.changeLanguageContainer2 = changeLanguageContainer2;
    this.frontLogoImageView = frontLogoImageView;
    this.guideline = guideline;
    this.ivShopLogo = ivShopLogo;
    this.languageChange1 = languageChange1;
    this.languageChange2 = languageChange2;
    this.layoutPhoneAndPsw = layoutPhoneAndPsw;
    this.layoutPinAndPsw = layoutPinAndPsw;
    this.layoutVersionInfo = layoutVersionInfo;
    this.line1 = line1;
    this.loginAccountPwd = loginAccountPwd;
    this.loginContainer = loginContainer;
    this.loginPin = loginPin;
    this.phoneAndPswStatusView = phoneAndPswStatusView;
    this.pinAndPswStatusView = pinAndPswStatusView;
    this.pinBtn = pinBtn;
    this.pinBtnLine = pinBtnLine;
    this.shopCodeTextView = shopCodeTextView;
    this.shopNameTextView = shopNameTextView;
    this.topContainer = topContainer;
    this.versionTextView = versionTextView;
  }

  /**
   * Returns exactly the view bind was given, already typed as ConstraintLayout, so callers need no
   * cast to use it as content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent and no attachment, the root gets no layout params derived from a parent, and
   * the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static ZbsFragmentAccountLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Shares the bind path with code that inflates elsewhere, so both routes check the same set of
   * views.
   */
  @NonNull
  public static ZbsFragmentAccountLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params of the parent's type while
    // leaving the adding to the next step.
    View root = inflater.inflate(R.layout.zbs_fragment_account_login, parent, false);
    // If attachToParent is true, parent must not be null, because addView is called on it
    // directly. The root is added before bind, which searches the same tree either way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any root that has already been inflated. findViewById searches the root and its
   * descendants. Each result is cast to the declared local type, so a view of the wrong class
   * fails with ClassCastException rather than reaching the missing-id path.
   */
  @NonNull
  public static ZbsFragmentAccountLoginBinding bind(@NonNull View rootView) {
    // Always holds the id most recently tried, so after a break it names the view that was absent.
    int id;
    // Each failed lookup breaks straight out of this labeled block to the error code below it.
    // Only a complete set of views reaches the return inside.
    missingId: {
      id = R.id.account_pwd_btn;
      TextView accountPwdBtn = rootView.findViewById(id);
      if (accountPwdBtn == null) {
        break missingId;
      }

      // For example, if account_pwd_btn is found but this lookup returns null, the break leaves id
      // equal to R.id.account_pwd_btn_line, so the message names that id and later ids are never
      // tried.
      id = R.id.account_pwd_btn_line;
      View accountPwdBtnLine = rootView.findViewById(id);
      if (accountPwdBtnLine == null) {
        break missingId;
      }

      id = R.id.account_pwd_login_container;
      FrameLayout accountPwdLoginContainer = rootView.findViewById(id);
      if (accountPwdLoginContainer == null) {
        break missingId;
      }

      id = R.id.change_language_container_1;
      LinearLayout changeLanguageContainer1 = rootView.findViewById(id);
      if (changeLanguageContainer1 == null) {
        break missingId;
      }

      id = R.id.change_language_container_2;
      LinearLayout changeLanguageContainer2 = rootView.findViewById(id);
      if (changeLanguageContainer2 == null) {
        break missingId;
      }

      id = R.id.front_logo_image_view;
      ImageView frontLogoImageView = rootView.findViewById(id);
      if (frontLogoImageView == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_shop_logo;
      ImageView ivShopLogo = rootView.findViewById(id);
      if (ivShopLogo == null) {
        break missingId;
      }

      id = R.id.language_change_1;
      TextView languageChange1 = rootView.findViewById(id);
      if (languageChange1 == null) {
        break missingId;
      }

      id = R.id.language_change_2;
      TextView languageChange2 = rootView.findViewById(id);
      if (languageChange2 == null) {
        break missingId;
      }

      id = R.id.layout_phone_and_psw;
      ConstraintLayout layoutPhoneAndPsw = rootView.findViewById(id);
      if (layoutPhoneAndPsw == null) {
        break missingId;
      }

      id = R.id.layout_pin_and_psw;
      ConstraintLayout layoutPinAndPsw = rootView.findViewById(id);
      if (layoutPinAndPsw == null) {
        break missingId;
      }

      id = R.id.layout_version_info;
      LinearLayout layoutVersionInfo = rootView.findViewById(id);
      if (layoutVersionInfo == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.login_account_pwd;
      ConstraintLayout loginAccountPwd = rootView.findViewById(id);
      if (loginAccountPwd == null) {
        break missingId;
      }

      id = R.id.login_container;
      FrameLayout loginContainer = rootView.findViewById(id);
      if (loginContainer == null) {
        break missingId;
      }

      id = R.id.login_pin;
      ConstraintLayout loginPin = rootView.findViewById(id);
      if (loginPin == null) {
        break missingId;
      }

      id = R.id.phone_and_psw_status_view;
      StatusBarView phoneAndPswStatusView = rootView.findViewById(id);
      if (phoneAndPswStatusView == null) {
        break missingId;
      }

      id = R.id.pin_and_psw_status_view;
      StatusBarView pinAndPswStatusView = rootView.findViewById(id);
      if (pinAndPswStatusView == null) {
        break missingId;
      }

      id = R.id.pin_btn;
      TextView pinBtn = rootView.findViewById(id);
      if (pinBtn == null) {
        break missingId;
      }

      id = R.id.pin_btn_line;
      View pinBtnLine = rootView.findViewById(id);
      if (pinBtnLine == null) {
        break missingId;
      }

      id = R.id.shop_code_text_view;
      TextView shopCodeTextView = rootView.findViewById(id);
      if (shopCodeTextView == null) {
        break missingId;
      }

      id = R.id.shop_name_text_view;
      TextView shopNameTextView = rootView.findViewById(id);
      if (shopNameTextView == null) {
        break missingId;
      }

      id = R.id.top_container;
      ConstraintLayout topContainer = rootView.findViewById(id);
      if (topContainer == null) {
        break missingId;
      }

      // This is the last required lookup; getting past it means all twenty-five children exist
      // under the root.
      id = R.id.version_text_view;
      TextView versionTextView = rootView.findViewById(id);
      if (versionTextView == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout. Any other root type throws
      // ClassCastException here even though every child was found.
      return new ZbsFragmentAccountLoginBinding((ConstraintLayout) rootView, accountPwdBtn,
          accountPwdBtnLine, accountPwdLoginContainer, changeLanguageContainer1,
          changeLanguageContainer2, frontLogoImageView, guideline, ivShopLogo, languageChange1,
          languageChange2, layoutPhoneAndPsw, layoutPinAndPsw, layoutVersionInfo, line1,
          loginAccountPwd, loginContainer, loginPin, phoneAndPswStatusView, pinAndPswStatusView,
          pinBtn, pinBtnLine, shopCodeTextView, shopNameTextView, topContainer, versionTextView);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows which id was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull promise on bind's result, and the
    // caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
