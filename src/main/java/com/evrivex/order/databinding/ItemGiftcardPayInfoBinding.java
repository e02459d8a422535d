/*
 * Binds the item_giftcard_pay_info layout, a LinearLayout root holding two images, a LinearLayout
 * row and two text views for a payment title and amount. Construction runs inflate, then bind,
 * then the private constructor. bind looks up the five children in a fixed order, and the
 * constructor runs only after all of them are found. The fields are public and final, so callers
 * set listeners or text on them directly but cannot swap them after binding.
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
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

@SuppressWarnings({"ResultOfMethodCallIgnored", "NullableProblems"})
public final class ItemGiftcardPayInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  // Found by the id btn_print. The layout must give that id to an ImageView or a subclass, or the
  // cast inserted at the findViewById assignment throws ClassCastException.
  @NonNull
  public final ImageView btnPrint;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final LinearLayout llPaymentMoney;

  @NonNull
  public final TextView tvPaymentMoney;

  @NonNull
  public final TextView tvPaymentTitle;

  private ItemGiftcardPayInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnPrint,
      @NonNull ImageView ivInfo, @NonNull LinearLayout llPaymentMoney,
      @NonNull TextView tvPaymentMoney, @NonNull TextView tvPaymentTitle) {
    this.rootView = rootView;
    this.btnPrint = btnPrint;
    this.ivInfo = ivInfo;
    this.llPaymentMoney = llPaymentMoney;
    this.tvPaymentMoney = tvPaymentMoney;
    this.tvPaymentTitle = tvPaymentTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftcardPayInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftcardPayInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_giftcard_pay_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftcardPayInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    missingId: {
      // Lookup order is btn_print, iv_info, ll_payment_money, tv_payment_money, tv_payment_title.
      // The first null ends the search, so a layout missing both iv_info and tv_payment_title
      // reports only iv_info.
      id = R.id.btn_print;
      ImageView btnPrint = rootView.findViewById(id);
      if (btnPrint == null) {
        break missingId;
      }

      id = R.id.iv_info;
      ImageView ivInfo = rootView.findViewById(id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.ll_payment_money;
      LinearLayout llPaymentMoney = rootView.findViewById(id);
      if (llPaymentMoney == null) {
        break missingId;
      }

      id = R.id.tv_payment_money;
      TextView tvPaymentMoney = rootView.findViewById(id);
      if (tvPaymentMoney == null) {
        break missingId;
      }

      id = R.id.tv_payment_title;
      TextView tvPaymentTitle = rootView.findViewById(id);
      if (tvPaymentTitle == null) {
        break missingId;
      }

      return new ItemGiftcardPayInfoBinding((LinearLayout) rootView, btnPrint, ivInfo,
          llPaymentMoney, tvPaymentMoney, tvPaymentTitle);
    }
    // getResourceName turns the numeric id into its package-qualified name, so the exception
    // message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
