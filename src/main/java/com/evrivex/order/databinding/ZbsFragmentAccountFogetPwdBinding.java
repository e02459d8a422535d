/*
 * Binds the zbs_fragment_account_foget_pwd layout: a ConstraintLayout root with a plain View
 * backClickedView, the ImageViews backImage and createAccountQrcode, and the TextViews backText,
 * textCompanyMark and topText. inflate builds the tree and delegates to bind, the only caller of
 * the private constructor, so an instance exists only once all six children have been found.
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

public final class ZbsFragmentAccountFogetPwdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A plain View reference; only View methods are available on it without a cast.
   */
  @NonNull
  public final View backClickedView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final TextView backText;

  @NonNull
  public final ImageView createAccountQrcode;

  @NonNull
  public final TextView textCompanyMark;

  @NonNull
  public final TextView topText;

  private ZbsFragmentAccountFogetPwdBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backClickedView, @NonNull ImageView backImage, @NonNull TextView backText,
      @NonNull ImageView createAccountQrcode, @NonNull TextView textCompanyMark,
      @NonNull TextView topText) {
    this.rootView = rootView;
    this.backClickedView = backClickedView;
    this.backImage = backImage;
    this.backText = backText;
    this.createAccountQrcode = createAccountQrcode;
    this.textCompanyMark = textCompanyMark;
    this.topText = topText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZbsFragmentAccountFogetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZbsFragmentAccountFogetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the parent's layout params on the root but defers attaching to
    // the addView step below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.zbs_fragment_account_foget_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZbsFragmentAccountFogetPwdBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID for the error message.
    int id;
    // Six lookups run in field order. If create_account_qrcode is absent, the three back views are
    // already found, the last two are never searched, and the message names create_account_qrcode.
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

      // The root cast assumes a ConstraintLayout and throws ClassCastException for any other root
      // type.
      return new ZbsFragmentAccountFogetPwdBinding((ConstraintLayout) rootView, backClickedView,
          backImage, backText, createAccountQrcode, textCompanyMark, topText);
    }
    // Reached only through a break, with id holding the first ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
