/*
 * Binds the zbs_fragment_account_create layout: a ConstraintLayout root with a plain View
 * backClickedView, the ImageViews backImage and createAccountQrcode, and the TextViews backText,
 * hasAccountGoLogin, textCompanyMark and topText. Both inflate overloads pass the new tree to
 * bind. bind resolves the seven children in field order and either returns a fully filled instance
 * or throws, so no field is ever left null.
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

public final class ZbsFragmentAccountCreateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so just View methods such as setOnClickListener are available without a
   * cast.
   */
  @NonNull
  public final View backClickedView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final TextView backText;

  /**
   * Declared as an ImageView; bind fails with ClassCastException if the view under this ID is not
   * an ImageView.
   */
  @NonNull
  public final ImageView createAccountQrcode;

  @NonNull
  public final TextView hasAccountGoLogin;

  @NonNull
  public final TextView textCompanyMark;

  @NonNull
  public final TextView topText;

  private ZbsFragmentAccountCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backClickedView, @NonNull ImageView backImage, @NonNull TextView backText,
      @NonNull ImageView createAccountQrcode, @NonNull TextView hasAccountGoLogin,
      @NonNull TextView textCompanyMark, @NonNull TextView topText) {
    this.rootView = rootView;
    this.backClickedView = backClickedView;
    this.backImage = backImage;
    this.backText = backText;
    this.createAccountQrcode = createAccountQrcode;
    this.hasAccountGoLogin = hasAccountGoLogin;
    this.textCompanyMark = textCompanyMark;
    this.topText = topText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZbsFragmentAccountCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZbsFragmentAccountCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params during inflation; attaching is a separate
    // addView step and requires a non-null parent.
    View root = inflater.inflate(R.layout.zbs_fragment_account_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZbsFragmentAccountCreateBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID for the error message.
    int id;
    // Seven lookups run in field order. If text_company_mark is missing, the first five have
    // already been found, top_text is never checked, and the error names text_company_mark.
    missingId: {
      id = R.id.back_clicked_view;
      View backClickedView = rootView.findViewById(id);
      if (backClickedView == null) {
        break missingId;
      }

      id = R.id.back_image;
      ImageView backImage = rootView.findViewById(id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.back_text;
      TextView backText = rootView.findViewById(id);
      if (backText == null) {
        break missingId;
      }

      id = R.id.create_account_qrcode;
      ImageView createAccountQrcode = rootView.findViewById(id);
      if (createAccountQrcode == null) {
        break missingId;
      }

      id = R.id.has_account_go_login;
      TextView hasAccountGoLogin = rootView.findViewById(id);
      if (hasAccountGoLogin == null) {
        break missingId;
      }

      id = R.id.text_company_mark;
      TextView textCompanyMark = rootView.findViewById(id);
      if (textCompanyMark == null) {
        break missingId;
      }

      id = R.id.top_text;
      TextView topText = rootView.findViewById(id);
      if (topText == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind is handed a root that is not a
      // ConstraintLayout.
      return new ZbsFragmentAccountCreateBinding((ConstraintLayout) rootView, backClickedView,
          backImage, backText, createAccountQrcode, hasAccountGoLogin, textCompanyMark, topText);
    }
    // getResourceName gives the package:type/name form of the failing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
