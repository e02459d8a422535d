/*
 * Holds typed references to the ten child views of the dialog_giftcard_number layout under a
 * ConstraintLayout root, including a ZBSPinPasswordKeyboardView and a ScanView from this project
 * alongside standard image, layout and text views. inflate creates the view tree and passes its
 * root to bind, which looks each child up by ID, throws on the first one missing, and otherwise
 * builds the instance with every field final and non-null.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.login.ui.ZBSPinPasswordKeyboardView;
import com.evrivex.order.ui.view.ScanView;

public final class DialogGiftcardNumberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView ivClose;

  /**
   * Declared with a project view class, so the view under R.id.keyboard must be that class or a
   * subclass for bind to succeed.
   */
  @NonNull
  public final ZBSPinPasswordKeyboardView keyboard;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final LinearLayout llBack;

  /**
   * Same rule as keyboard: the view with ID sv_code must be a ScanView or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final ScanView svCode;

  @NonNull
  public final TextView tvAlert;

  @NonNull
  public final TextView tvCheckBalanceTitle;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvContent;

  /**
   * Only bind calls this, with arguments in lookup order; several adjacent parameters are
   * TextViews, so reordering them would compile yet bind fields to the wrong views.
   */
  private DialogGiftcardNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backImage, @NonNull ImageView ivClose,
      @NonNull ZBSPinPasswordKeyboardView keyboard, @NonNull LinearLayout ll1,
      @NonNull LinearLayout llBack, @NonNull ScanView svCode, @NonNull TextView tvAlert,
      @NonNull TextView tvCheckBalanceTitle, @NonNull TextView tvConfirm,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.ivClose = ivClose;
    this.keyboard = keyboard;
    this.ll1 = ll1;
    this.llBack = llBack;
    this.svCode = svCode;
    this.tvAlert = tvAlert;
    this.tvCheckBalanceTitle = tvCheckBalanceTitle;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGiftcardNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGiftcardNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind casts; with
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_giftcard_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGiftcardNumberBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      // Lookups follow the constructor's parameter order; the first null one ends the block and
      // skips the rest.
      id = R.id.back_image;
      ImageView backImage = rootView.findViewById(id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.keyboard;
      ZBSPinPasswordKeyboardView keyboard = rootView.findViewById(id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.ll1;
      LinearLayout ll1 = rootView.findViewById(id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = rootView.findViewById(id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.sv_code;
      ScanView svCode = rootView.findViewById(id);
      if (svCode == null) {
        break missingId;
      }

      id = R.id.tv_alert;
      TextView tvAlert = rootView.findViewById(id);
      if (tvAlert == null) {
        break missingId;
      }

      id = R.id.tv_check_balance_title;
      TextView tvCheckBalanceTitle = rootView.findViewById(id);
      if (tvCheckBalanceTitle == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      // Needs rootView to be a ConstraintLayout; otherwise the cast throws even though all ten
      // lookups succeeded.
      return new DialogGiftcardNumberBinding((ConstraintLayout) rootView, backImage, ivClose,
          keyboard, ll1, llBack, svCode, tvAlert, tvCheckBalanceTitle, tvConfirm, tvContent);
    }
    // E.g. if ll1 is absent, id still equals R.id.ll1, the message names it, and ll_back through
    // tv_content are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
