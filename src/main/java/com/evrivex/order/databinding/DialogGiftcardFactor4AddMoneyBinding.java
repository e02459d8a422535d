/*
 * Gives typed access to the twenty child views of the dialog_giftcard_factor4_add_money layout,
 * rooted at a ConstraintLayout: Flow helpers, image and text views, a LinearLayout and a
 * FrameLayout. Both inflate overloads inflate the layout detached, optionally add it to a parent,
 * and pass the root to bind. bind fetches each child by ID in a fixed order, stops at the first
 * one absent, and otherwise passes all of them to the private constructor, which stores them in
 * final fields that stay non-null for the life of the object.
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
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class DialogGiftcardFactor4AddMoneyBinding implements ViewBinding {
  /**
   * Returned by getRoot; the one view bind does not look up, since it is the view bind receives.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImage;

  /**
   * Flow is a ConstraintLayout helper view, so bind finds it by ID like the ordinary children, and
   * the layout must give it this ID for binding to succeed.
   */
  @NonNull
  public final Flow colDetailPurchaseTime;

  @NonNull
  public final Flow colDetailRemain;

  @NonNull
  public final Flow colDetailUsed;

  @NonNull
  public final Flow flContainerDetail;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final Flow rowDetail1;

  @NonNull
  public final Flow rowDetail2;

  @NonNull
  public final TextView tvCheckBalanceTitle;

  @NonNull
  public final TextView tvDetailActionPrint;

  @NonNull
  public final TextView tvDetailNo;

  @NonNull
  public final TextView tvDetailPurchaseTime;

  @NonNull
  public final TextView tvDetailRemain;

  @NonNull
  public final TextView tvDetailUsed;

  @NonNull
  public final TextView tvTitleDetailNo;

  @NonNull
  public final TextView tvTitleDetailPurchaseTime;

  @NonNull
  public final TextView tvTitleDetailRemain;

  @NonNull
  public final TextView tvTitleDetailUsed;

  @NonNull
  public final FrameLayout viewContent;

  /**
   * Several runs of parameters share a type, so the call in bind must keep this exact order;
   * swapping two TextView arguments compiles and silently binds a field to the wrong view.
   */
  private DialogGiftcardFactor4AddMoneyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backImage, @NonNull Flow colDetailPurchaseTime,
      @NonNull Flow colDetailRemain, @NonNull Flow colDetailUsed, @NonNull Flow flContainerDetail,
      @NonNull ImageView ivClose, @NonNull LinearLayout llBack, @NonNull Flow rowDetail1,
      @NonNull Flow rowDetail2, @NonNull TextView tvCheckBalanceTitle,
      @NonNull TextView tvDetailActionPrint, @NonNull TextView tvDetailNo,
      @NonNull TextView tvDetailPurchaseTime, @NonNull TextView tvDetailRemain,
      @NonNull TextView tvDetailUsed, @NonNull TextView tvTitleDetailNo,
      @NonNull TextView tvTitleDetailPurchaseTime, @NonNull TextView tvTitleDetailRemain,
      @NonNull TextView tvTitleDetailUsed, @NonNull FrameLayout viewContent) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.colDetailPurchaseTime = colDetailPurchaseTime;
    this.colDetailRemain = colDetailRemain;
    this.colDetailUsed = colDetailUsed;
    this.flContainerDetail = flContainerDetail;
    this.ivClose = ivClose;
    this.llBack = llBack;
    this.rowDetail1 = rowDetail1;
    this.rowDetail2 = rowDetail2;
    this.tvCheckBalanceTitle = tvCheckBalanceTitle;
    this.tvDetailActionPrint = tvDetailActionPrint;
    this.tvDetailNo = tvDetailNo;
    this.tvDetailPurchaseTime = tvDetailPurchaseTime;
    this.tvDetailRemain = tvDetailRemain;
    this.tvDetailUsed = tvDetailUsed;
    this.tvTitleDetailNo = tvTitleDetailNo;
    this.tvTitleDetailPurchaseTime = tvTitleDetailPurchaseTime;
    this.tvTitleDetailRemain = tvTitleDetailRemain;
    this.tvTitleDetailUsed = tvTitleDetailUsed;
    this.viewContent = viewContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container-specific layout params until the caller
   * adds it somewhere.
   */
  @NonNull
  public static DialogGiftcardFactor4AddMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGiftcardFactor4AddMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the layout root; attaching is done by hand below, which
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_giftcard_factor4_add_money, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGiftcardFactor4AddMoneyBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      // Lookups run in the same order as the constructor parameters; only the first missing view
      // is reported, so fixing it may reveal the next.
      id = R.id.back_image;
      ImageView backImage = rootView.findViewById(id);
      if (backImage == null) {
        break missingId;
      }

      // IDs here mix snake_case and camelCase; each R.id constant follows the layout's spelling,
      // so renaming an ID in the layout means renaming it here too.
      id = R.id.colDetailPurchaseTime;
      Flow colDetailPurchaseTime = rootView.findViewById(id);
      if (colDetailPurchaseTime == null) {
        break missingId;
      }

      id = R.id.colDetailRemain;
      Flow colDetailRemain = rootView.findViewById(id);
      if (colDetailRemain == null) {
        break missingId;
      }

      id = R.id.colDetailUsed;
      Flow colDetailUsed = rootView.findViewById(id);
      if (colDetailUsed == null) {
        break missingId;
      }

      id = R.id.flContainerDetail;
      // A view under flContainerDetail that is not a Flow makes this generic findViewById throw
      // ClassCastException rather than return null.
      Flow flContainerDetail = rootView.findViewById(id);
      if (flContainerDetail == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = rootView.findViewById(id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.rowDetail1;
      Flow rowDetail1 = rootView.findViewById(id);
      if (rowDetail1 == null) {
        break missingId;
      }

      id = R.id.rowDetail2;
      Flow rowDetail2 = rootView.findViewById(id);
      if (rowDetail2 == null) {
        break missingId;
      }

      id = R.id.tv_check_balance_title;
      TextView tvCheckBalanceTitle = rootView.findViewById(id);
      if (tvCheckBalanceTitle == null) {
        break missingId;
      }

      id = R.id.tvDetailActionPrint;
      TextView tvDetailActionPrint = rootView.findViewById(id);
      if (tvDetailActionPrint == null) {
        break missingId;
      }

      id = R.id.tvDetailNo;
      TextView tvDetailNo = rootView.findViewById(id);
      if (tvDetailNo == null) {
        break missingId;
      }

      id = R.id.tvDetailPurchaseTime;
      TextView tvDetailPurchaseTime = rootView.findViewById(id);
      if (tvDetailPurchaseTime == null) {
        break missingId;
      }

      id = R.id.tvDetailRemain;
      TextView tvDetailRemain = rootView.findViewById(id);
      if (tvDetailRemain == null) {
        break missingId;
      }

      id = R.id.tvDetailUsed;
      TextView tvDetailUsed = rootView.findViewById(id);
      if (tvDetailUsed == null) {
        break missingId;
      }

      id = R.id.tvTitleDetailNo;
      TextView tvTitleDetailNo = rootView.findViewById(id);
      if (tvTitleDetailNo == null) {
        break missingId;
      }

      id = R.id.tvTitleDetailPurchaseTime;
      TextView tvTitleDetailPurchaseTime = rootView.findViewById(id);
      if (tvTitleDetailPurchaseTime == null) {
        break missingId;
      }

      id = R.id.tvTitleDetailRemain;
      TextView tvTitleDetailRemain = rootView.findViewById(id);
      if (tvTitleDetailRemain == null) {
        break missingId;
      }

      id = R.id.tvTitleDetailUsed;
      TextView tvTitleDetailUsed = rootView.findViewById(id);
      if (tvTitleDetailUsed == null) {
        break missingId;
      }

      id = R.id.viewContent;
      FrameLayout viewContent = rootView.findViewById(id);
      if (viewContent == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeed; the cast throws ClassCastException if the
      // bound root is not a ConstraintLayout.
      return new DialogGiftcardFactor4AddMoneyBinding((ConstraintLayout) rootView, backImage,
          colDetailPurchaseTime, colDetailRemain, colDetailUsed, flContainerDetail, ivClose,
          llBack, rowDetail1, rowDetail2, tvCheckBalanceTitle, tvDetailActionPrint, tvDetailNo,
          tvDetailPurchaseTime, tvDetailRemain, tvDetailUsed, tvTitleDetailNo,
          tvTitleDetailPurchaseTime, tvTitleDetailRemain, tvTitleDetailUsed, viewContent);
    }
    // id is the ID that failed; e.g. if back_image and colDetailPurchaseTime are found but
    // colDetailRemain is not, the message names colDetailRemain and the remaining seventeen
    // lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
