/*
 * Binds the dialog_order_detail_discharge layout, rooted at a CardView, to thirteen typed fields:
 * a Button, an ImageView, two LinearLayouts and nine TextViews. The two inflate overloads create
 * the tree and pass its root to bind. bind searches for the children in a fixed order and builds
 * the instance only when all are found. Because the fields are final and assigned only in the
 * private constructor, holders may read any of them without null checks, and the binding never
 * changes which views it refers to.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class DialogOrderDetailDischargeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnPrint;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llAnti;

  @NonNull
  public final LinearLayout llOld;

  @NonNull
  public final TextView tvAntiReason;

  @NonNull
  public final TextView tvAntiTime;

  @NonNull
  public final TextView tvBackMoney;

  @NonNull
  public final TextView tvBackOperator;

  @NonNull
  public final TextView tvBackPayment;

  @NonNull
  public final TextView tvBackReason;

  @NonNull
  public final TextView tvBackTime;

  @NonNull
  public final TextView tvOldId;

  @NonNull
  public final TextView tvOrderId;

  private DialogOrderDetailDischargeBinding(@NonNull CardView rootView, @NonNull Button btnPrint,
      @NonNull ImageView ivClose, @NonNull LinearLayout llAnti, @NonNull LinearLayout llOld,
      @NonNull TextView tvAntiReason, @NonNull TextView tvAntiTime, @NonNull TextView tvBackMoney,
      @NonNull TextView tvBackOperator, @NonNull TextView tvBackPayment,
      @NonNull TextView tvBackReason, @NonNull TextView tvBackTime, @NonNull TextView tvOldId,
      @NonNull TextView tvOrderId) {
    this.rootView = rootView;
    this.btnPrint = btnPrint;
    this.ivClose = ivClose;
    this.llAnti = llAnti;
    this.llOld = llOld;
    this.tvAntiReason = tvAntiReason;
    this.tvAntiTime = tvAntiTime;
    this.tvBackMoney = tvBackMoney;
    this.tvBackOperator = tvBackOperator;
    this.tvBackPayment = tvBackPayment;
    this.tvBackReason = tvBackReason;
    this.tvBackTime = tvBackTime;
    this.tvOldId = tvOldId;
    this.tvOrderId = tvOrderId;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to CardView so callers need no cast.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root has no layout params from a container and is left
   * detached.
   */
  @NonNull
  public static DialogOrderDetailDischargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOrderDetailDischargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root rather than parent. Attaching is
    // then done by hand below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_order_detail_discharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOrderDetailDischargeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup, so a break leaves it holding the first absent ID in this
    // order. For example, with btn_print, iv_close and ll_anti present but ll_old absent, the
    // break after the fourth lookup leaves id equal to R.id.ll_old, and later views are never
    // searched.
    missingId: {
      id = R.id.btn_print;
      Button btnPrint = rootView.findViewById(id);
      if (btnPrint == null) {
        break missingId;
      }

      id = R.id.iv_close;
      // iv_close is also used by the cancel-notice layout. findViewById searches only the subtree
      // of rootView, so the match comes from this layout.
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_anti;
      LinearLayout llAnti = rootView.findViewById(id);
      if (llAnti == null) {
        break missingId;
      }

      id = R.id.ll_old;
      LinearLayout llOld = rootView.findViewById(id);
      if (llOld == null) {
        break missingId;
      }

      id = R.id.tv_anti_reason;
      TextView tvAntiReason = rootView.findViewById(id);
      if (tvAntiReason == null) {
        break missingId;
      }

      id = R.id.tv_anti_time;
      TextView tvAntiTime = rootView.findViewById(id);
      if (tvAntiTime == null) {
        break missingId;
      }

      id = R.id.tv_back_money;
      TextView tvBackMoney = rootView.findViewById(id);
      if (tvBackMoney == null) {
        break missingId;
      }

      id = R.id.tv_back_operator;
      TextView tvBackOperator = rootView.findViewById(id);
      if (tvBackOperator == null) {
        break missingId;
      }

      id = R.id.tv_back_payment;
      TextView tvBackPayment = rootView.findViewById(id);
      if (tvBackPayment == null) {
        break missingId;
      }

      id = R.id.tv_back_reason;
      TextView tvBackReason = rootView.findViewById(id);
      if (tvBackReason == null) {
        break missingId;
      }

      id = R.id.tv_back_time;
      TextView tvBackTime = rootView.findViewById(id);
      if (tvBackTime == null) {
        break missingId;
      }

      id = R.id.tv_old_id;
      TextView tvOldId = rootView.findViewById(id);
      if (tvOldId == null) {
        break missingId;
      }

      id = R.id.tv_order_id;
      // tv_order_id is also used by the dialog_order_anti layout; as above, only this layout's
      // subtree is searched.
      TextView tvOrderId = rootView.findViewById(id);
      if (tvOrderId == null) {
        break missingId;
      }

      // Reached only when all thirteen views were found; the cast throws ClassCastException unless
      // rootView itself is a CardView.
      return new DialogOrderDetailDischargeBinding((CardView) rootView, btnPrint, ivClose, llAnti,
          llOld, tvAntiReason, tvAntiTime, tvBackMoney, tvBackOperator, tvBackPayment, tvBackReason,
          tvBackTime, tvOldId, tvOrderId);
    }
    // Converts the failing numeric ID into its full resource name, of the form package:id/entry,
    // so the exception identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
