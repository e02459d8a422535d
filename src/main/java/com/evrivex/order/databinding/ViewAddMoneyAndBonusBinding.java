/*
 * Binds the view_add_money_and_bonus layout: a ConstraintLayout root with fourteen bound children.
 * These include four Flow helpers, input TextViews with their LinearLayoutCompat containers, a
 * NumberPadAmountWithQuick keypad and a ScanView. Callers inflate the layout or pass an existing
 * tree to bind, which resolves every child by id in a fixed sequence; only a tree containing all
 * fourteen yields a binding. Each child is then exposed as a final public field, so callers never
 * repeat the lookups.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.payment.ui.paymethod.NumberPadAmountWithQuick;
import com.evrivex.order.ui.view.ScanView;

public final class ViewAddMoneyAndBonusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four Flow fields are ConstraintLayout helpers, found by id the same way as ordinary
   * children. Each must carry its own id in the layout, or bind throws.
   */
  @NonNull
  public final Flow contentAmountContainer;

  @NonNull
  public final Flow contentBonusContainer;

  /**
   * Typed as TextView, so this field offers callers only the TextView API.
   */
  @NonNull
  public final TextView inputAmount;

  @NonNull
  public final LinearLayoutCompat inputAmountContainer;

  @NonNull
  public final TextView inputBonus;

  @NonNull
  public final LinearLayoutCompat inputBonusContainer;

  @NonNull
  public final NumberPadAmountWithQuick keyboard;

  @NonNull
  public final Flow rowActions;

  @NonNull
  public final Flow rowAmountContainer;

  @NonNull
  public final ScanView svCode;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitleAmount;

  @NonNull
  public final TextView tvTitleBonus;

  private ViewAddMoneyAndBonusBinding(@NonNull ConstraintLayout rootView,
      @NonNull Flow contentAmountContainer, @NonNull Flow contentBonusContainer,
      @NonNull TextView inputAmount, @NonNull LinearLayoutCompat inputAmountContainer,
      @NonNull TextView inputBonus, @NonNull LinearLayoutCompat inputBonusContainer,
      @NonNull NumberPadAmountWithQuick keyboard, @NonNull Flow rowActions,
      @NonNull Flow rowAmountContainer, @NonNull ScanView svCode, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm, @NonNull TextView tvTitleAmount, @NonNull TextView tvTitleBonus) {
    this.rootView = rootView;
    this.contentAmountContainer = contentAmountContainer;
    this.contentBonusContainer = contentBonusContainer;
    this.inputAmount = inputAmount;
    this.inputAmountContainer = inputAmountContainer;
    this.inputBonus = inputBonus;
    this.inputBonusContainer = inputBonusContainer;
    this.keyboard = keyboard;
    this.rowActions = rowActions;
    this.rowAmountContainer = rowAmountContainer;
    this.svCode = svCode;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitleAmount = tvTitleAmount;
    this.tvTitleBonus = tvTitleBonus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAddMoneyAndBonusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAddMoneyAndBonusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the root is returned. When attachToParent is true, it is
    // added here and parent must then be non-null.
    View root = inflater.inflate(R.layout.view_add_money_and_bonus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAddMoneyAndBonusBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error below.
    int id;
    missingId: {
      // The ids mix naming styles, such as contentAmountContainer, input_amount and tv_confirm.
      // Each must match the layout spelling exactly, since a renamed id leaves its lookup null and
      // bind throws.
      id = R.id.contentAmountContainer;
      Flow contentAmountContainer = rootView.findViewById(id);
      if (contentAmountContainer == null) {
        break missingId;
      }

      id = R.id.contentBonusContainer;
      Flow contentBonusContainer = rootView.findViewById(id);
      if (contentBonusContainer == null) {
        break missingId;
      }

      id = R.id.input_amount;
      TextView inputAmount = rootView.findViewById(id);
      if (inputAmount == null) {
        break missingId;
      }

      id = R.id.input_amount_container;
      LinearLayoutCompat inputAmountContainer = rootView.findViewById(id);
      if (inputAmountContainer == null) {
        break missingId;
      }

      id = R.id.inputBonus;
      TextView inputBonus = rootView.findViewById(id);
      if (inputBonus == null) {
        break missingId;
      }

      id = R.id.inputBonusContainer;
      LinearLayoutCompat inputBonusContainer = rootView.findViewById(id);
      if (inputBonusContainer == null) {
        break missingId;
      }

      id = R.id.keyboard;
      // The generic findViewById result is assigned straight to the custom type. A view of another
      // class under this id throws ClassCastException here, not the missing-view error.
      NumberPadAmountWithQuick keyboard = rootView.findViewById(id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.rowActions;
      Flow rowActions = rootView.findViewById(id);
      if (rowActions == null) {
        break missingId;
      }

      id = R.id.rowAmountContainer;
      Flow rowAmountContainer = rootView.findViewById(id);
      if (rowAmountContainer == null) {
        break missingId;
      }

      id = R.id.svCode;
      ScanView svCode = rootView.findViewById(id);
      if (svCode == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvTitleAmount;
      TextView tvTitleAmount = rootView.findViewById(id);
      if (tvTitleAmount == null) {
        break missingId;
      }

      id = R.id.tvTitleBonus;
      TextView tvTitleBonus = rootView.findViewById(id);
      if (tvTitleBonus == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order, which matches the lookup order
      // above. The root is cast to ConstraintLayout only after all fourteen lookups have
      // succeeded.
      return new ViewAddMoneyAndBonusBinding((ConstraintLayout) rootView, contentAmountContainer,
          contentBonusContainer, inputAmount, inputAmountContainer, inputBonus, inputBonusContainer,
          keyboard, rowActions, rowAmountContainer, svCode, tvCancel, tvConfirm, tvTitleAmount,
          tvTitleBonus);
    }
    // Lookups stop at the first gap. For example, if svCode and tvCancel are both absent, id holds
    // R.id.svCode, and tvCancel and every later view are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
