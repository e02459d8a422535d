/*
 * Binds the zbs_fragment_pin_login_new layout to typed, final fields in the same way as the other
 * pin login binding, but for a smaller set of views. The inflate overloads produce the root view
 * and pass it to bind. bind checks eleven ids in a fixed order and throws on the first missing
 * one, naming it. Otherwise it builds the instance through the private constructor. The root must
 * be a ConstraintLayout, or the cast in bind fails.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.login.ui.ZBSPinPasswordKeyboardViewV2;
import com.evrivex.order.ui.view.ScanView;

public final class ZbsFragmentPinLoginNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ZBSPinPasswordKeyboardViewV2, so this layout's keyboard id must hold that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ZBSPinPasswordKeyboardViewV2 keyboard;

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

  /**
   * An ImageView despite its name; bind assigns right_text_view to this type, so the layout must
   * use an ImageView there.
   */
  @NonNull
  public final ImageView rightTextView;

  @NonNull
  public final ScanView svCode;

  /**
   * Here text_company_mark is a LinearLayout, while the older pin login binding types the same id
   * as a TextView. Each binding only matches its own layout, so neither can be used on the other's
   * views.
   */
  @NonNull
  public final LinearLayout textCompanyMark;

  private ZbsFragmentPinLoginNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ZBSPinPasswordKeyboardViewV2 keyboard, @NonNull View pwd1, @NonNull View pwd2,
      @NonNull View pwd3, @NonNull View pwd4, @NonNull View pwd5, @NonNull View pwd6,
      @NonNull ConstraintLayout pwdContainer, @NonNull ImageView rightTextView,
      @NonNull ScanView svCode, @NonNull LinearLayout textCompanyMark) {
    this.rootView = rootView;
    this.keyboard = keyboard;
    this.pwd1 = pwd1;
    this.pwd2 = pwd2;
    this.pwd3 = pwd3;
    this.pwd4 = pwd4;
    this.pwd5 = pwd5;
    this.pwd6 = pwd6;
    this.pwdContainer = pwdContainer;
    this.rightTextView = rightTextView;
    this.svCode = svCode;
    this.textCompanyMark = textCompanyMark;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZbsFragmentPinLoginNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZbsFragmentPinLoginNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned root is the layout's own. Attaching
    // happens afterwards, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.zbs_fragment_pin_login_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZbsFragmentPinLoginNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks run keyboard, then pwd_1 to pwd_6, pwd_container, right_text_view, sv_code and
      // text_company_mark. The first null decides which name the exception reports.
      id = R.id.keyboard;
      ZBSPinPasswordKeyboardViewV2 keyboard = rootView.findViewById(id);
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

      id = R.id.right_text_view;
      ImageView rightTextView = rootView.findViewById(id);
      if (rightTextView == null) {
        break missingId;
      }

      id = R.id.sv_code;
      ScanView svCode = rootView.findViewById(id);
      if (svCode == null) {
        break missingId;
      }

      id = R.id.text_company_mark;
      LinearLayout textCompanyMark = rootView.findViewById(id);
      if (textCompanyMark == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast to ConstraintLayout, which
      // throws ClassCastException if the layout's root is some other class.
      return new ZbsFragmentPinLoginNewBinding((ConstraintLayout) rootView, keyboard, pwd1, pwd2,
          pwd3, pwd4, pwd5, pwd6, pwdContainer, rightTextView, svCode, textCompanyMark);
    }
    // Resolves the id held at the moment of the break into its resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
