/*
 * Binds the amount-entry pop-up layout: clear and confirm buttons, a nested ConstraintLayout, a
 * close icon, a PriceNumberKeyboardView, a scan view and four text views, all under a
 * ConstraintLayout root. inflate loads the layout and hands its root to bind, which runs ten
 * lookups in a fixed order. An instance is built only if every lookup succeeds. Otherwise the
 * first absent id is reported in a NullPointerException. Callers take the root from getRoot and
 * reach the children through the public fields.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.PriceNumberKeyboardView;
import com.evrivex.order.ui.view.ScanView;

public final class PopFoodAmountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnConfirm;

  /**
   * A nested ConstraintLayout found by the id cl_num; it is a separate object from the root
   * returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout clNum;

  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final PriceNumberKeyboardView keyboardView;

  @NonNull
  public final TextView mark;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final ScanView svCode;

  @NonNull
  public final TextView topTip;

  @NonNull
  public final TextView tvDesc;

  /**
   * Private; bind calls it only after all ten views were found, so the non-null annotations hold
   * for each field.
   */
  private PopFoodAmountBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnClear,
      @NonNull Button btnConfirm, @NonNull ConstraintLayout clNum, @NonNull ImageView closeDialog,
      @NonNull PriceNumberKeyboardView keyboardView, @NonNull TextView mark,
      @NonNull TextView priceTextView, @NonNull ScanView svCode, @NonNull TextView topTip,
      @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnConfirm = btnConfirm;
    this.clNum = clNum;
    this.closeDialog = closeDialog;
    this.keyboardView = keyboardView;
    this.mark = mark;
    this.priceTextView = priceTextView;
    this.svCode = svCode;
    this.topTip = topTip;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopFoodAmountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopFoodAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but is never attached to during inflation; the explicit
    // addView below does that only when attachToParent is true, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.pop_food_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopFoodAmountBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. If keyboard_view were absent, btn_clear, btn_confirm,
    // cl_num and close_dialog would be found first, id would stay at R.id.keyboard_view, and the
    // exception would name it.
    missingId: {
      id = R.id.btn_clear;
      Button btnClear = rootView.findViewById(id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.cl_num;
      ConstraintLayout clNum = rootView.findViewById(id);
      if (clNum == null) {
        break missingId;
      }

      id = R.id.close_dialog;
      ImageView closeDialog = rootView.findViewById(id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.keyboard_view;
      // The generic lookup casts to PriceNumberKeyboardView, so the layout must declare that class
      // for this id; a plain view with the same id would throw ClassCastException here.
      PriceNumberKeyboardView keyboardView = rootView.findViewById(id);
      if (keyboardView == null) {
        break missingId;
      }

      id = R.id.mark;
      TextView mark = rootView.findViewById(id);
      if (mark == null) {
        break missingId;
      }

      id = R.id.price_text_view;
      TextView priceTextView = rootView.findViewById(id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.sv_code;
      ScanView svCode = rootView.findViewById(id);
      if (svCode == null) {
        break missingId;
      }

      id = R.id.top_tip;
      TextView topTip = rootView.findViewById(id);
      if (topTip == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      return new PopFoodAmountBinding((ConstraintLayout) rootView, btnClear, btnConfirm, clNum,
          closeDialog, keyboardView, mark, priceTextView, svCode, topTip, tvDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
