/*
 * Holds references to the views of the dialog_factor4_fails_view layout, rooted at a LinearLayout:
 * one MaterialButton and three TextViews. The inflate overloads inflate the layout and hand its
 * root to bind, which looks up all four children by ID before constructing, so a returned instance
 * never holds a null field.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.google.android.material.button.MaterialButton;

public final class DialogFactor4FailsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnConfirm;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvCardNum;

  @NonNull
  public final TextView tvNeedPayAmount;

  private DialogFactor4FailsViewBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnConfirm, @NonNull TextView tvBalance, @NonNull TextView tvCardNum,
      @NonNull TextView tvNeedPayAmount) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.tvBalance = tvBalance;
    this.tvCardNum = tvCardNum;
    this.tvNeedPayAmount = tvNeedPayAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFactor4FailsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFactor4FailsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root rather than parent; attaching
    // happens on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_factor4_fails_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFactor4FailsViewBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      // findViewById is generic, so a view of another class under this ID throws
      // ClassCastException here instead of yielding null.
      id = R.id.btn_confirm;
      MaterialButton btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      TextView tvBalance = rootView.findViewById(id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_card_num;
      TextView tvCardNum = rootView.findViewById(id);
      if (tvCardNum == null) {
        break missingId;
      }

      id = R.id.tv_need_pay_amount;
      TextView tvNeedPayAmount = rootView.findViewById(id);
      if (tvNeedPayAmount == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout.
      return new DialogFactor4FailsViewBinding((LinearLayout) rootView, btnConfirm, tvBalance,
          tvCardNum, tvNeedPayAmount);
    }
    // id still holds the last ID tried; e.g. if tv_card_num is the first absent view, the
    // exception names it and tv_need_pay_amount is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
