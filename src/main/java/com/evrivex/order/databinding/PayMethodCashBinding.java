/*
 * Binds the pay_method_cash layout, whose ConstraintLayout root holds thirteen required views.
 * Among them are a Barrier, a PricePayNumberPadView, a ScanView, several TextViews and a plain
 * View. inflate creates the tree and calls bind. bind resolves each view by ID in field order, and
 * only when all are present does it build the binding with final references for callers to read.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.payment.ui.paymethod.PricePayNumberPadView;
import com.evrivex.order.ui.view.ScanView;

public final class PayMethodCashBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout, which getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A constraint helper in the layout. It is a required lookup like the others, so bind fails if
   * it is absent.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView freeNoteTextView;

  @NonNull
  public final LinearLayoutCompat inputTextContainer;

  @NonNull
  public final TextView inputTextView;

  /**
   * Looked up as PricePayNumberPadView. A view with ID keyboard_view of another class throws
   * ClassCastException in bind rather than the missing-view error.
   */
  @NonNull
  public final PricePayNumberPadView keyboardView;

  @NonNull
  public final AppCompatImageView operationTextView;

  @NonNull
  public final ScanView svCode;

  @NonNull
  public final TextView tvAmountCardRemaining;

  @NonNull
  public final TextView tvAmountRemaining;

  @NonNull
  public final TextView tvCashDiscountPrice;

  @NonNull
  public final TextView tvCashDiscountTotal;

  @NonNull
  public final TextView tvSplitIndex;

  /**
   * Typed as plain View, so any view with ID v_cover satisfies the lookup.
   */
  @NonNull
  public final View vCover;

  /**
   * Private, so instances come only from bind once all thirteen views are found.
   */
  private PayMethodCashBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull TextView freeNoteTextView, @NonNull LinearLayoutCompat inputTextContainer,
      @NonNull TextView inputTextView, @NonNull PricePayNumberPadView keyboardView,
      @NonNull AppCompatImageView operationTextView, @NonNull ScanView svCode,
      @NonNull TextView tvAmountCardRemaining, @NonNull TextView tvAmountRemaining,
      @NonNull TextView tvCashDiscountPrice, @NonNull TextView tvCashDiscountTotal,
      @NonNull TextView tvSplitIndex, @NonNull View vCover) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.freeNoteTextView = freeNoteTextView;
    this.inputTextContainer = inputTextContainer;
    this.inputTextView = inputTextView;
    this.keyboardView = keyboardView;
    this.operationTextView = operationTextView;
    this.svCode = svCode;
    this.tvAmountCardRemaining = tvAmountCardRemaining;
    this.tvAmountRemaining = tvAmountRemaining;
    this.tvCashDiscountPrice = tvCashDiscountPrice;
    this.tvCashDiscountTotal = tvCashDiscountTotal;
    this.tvSplitIndex = tvSplitIndex;
    this.vCover = vCover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayMethodCashBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not applied, and the caller is left to
    // attach getRoot() where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayMethodCashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent only supplies layout params, and the optional
    // addView below does the attaching, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.pay_method_cash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayMethodCashBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out and its ID is reported.
    int id;
    // Lookups follow field order, starting with the barrier. If both sv_code and v_cover are
    // missing, id stays at R.id.sv_code when the block exits, and v_cover is never checked.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.free_note_text_view;
      TextView freeNoteTextView = rootView.findViewById(id);
      if (freeNoteTextView == null) {
        break missingId;
      }

      id = R.id.input_text_container;
      LinearLayoutCompat inputTextContainer = rootView.findViewById(id);
      if (inputTextContainer == null) {
        break missingId;
      }

      id = R.id.input_text_view;
      TextView inputTextView = rootView.findViewById(id);
      if (inputTextView == null) {
        break missingId;
      }

      id = R.id.keyboard_view;
      // The variable's type decides the cast, so a different view class at this ID fails here
      // before the null check.
      PricePayNumberPadView keyboardView = rootView.findViewById(id);
      if (keyboardView == null) {
        break missingId;
      }

      id = R.id.operation_text_view;
      AppCompatImageView operationTextView = rootView.findViewById(id);
      if (operationTextView == null) {
        break missingId;
      }

      id = R.id.sv_code;
      ScanView svCode = rootView.findViewById(id);
      if (svCode == null) {
        break missingId;
      }

      id = R.id.tv_amount_card_remaining;
      TextView tvAmountCardRemaining = rootView.findViewById(id);
      if (tvAmountCardRemaining == null) {
        break missingId;
      }

      id = R.id.tv_amount_remaining;
      TextView tvAmountRemaining = rootView.findViewById(id);
      if (tvAmountRemaining == null) {
        break missingId;
      }

      id = R.id.tv_cash_discount_price;
      TextView tvCashDiscountPrice = rootView.findViewById(id);
      if (tvCashDiscountPrice == null) {
        break missingId;
      }

      id = R.id.tv_cash_discount_total;
      TextView tvCashDiscountTotal = rootView.findViewById(id);
      if (tvCashDiscountTotal == null) {
        break missingId;
      }

      id = R.id.tv_split_index;
      TextView tvSplitIndex = rootView.findViewById(id);
      if (tvSplitIndex == null) {
        break missingId;
      }

      id = R.id.v_cover;
      // As the last lookup, it is checked only after the twelve views before it are found.
      View vCover = rootView.findViewById(id);
      if (vCover == null) {
        break missingId;
      }

      // Throws ClassCastException when the root of the tree is not a ConstraintLayout.
      return new PayMethodCashBinding((ConstraintLayout) rootView, barrier, freeNoteTextView,
          inputTextContainer, inputTextView, keyboardView, operationTextView, svCode,
          tvAmountCardRemaining, tvAmountRemaining, tvCashDiscountPrice, tvCashDiscountTotal,
          tvSplitIndex, vCover);
    }
    // Only reached by a break, so id names the first missing view. getResourceName gives it in
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
