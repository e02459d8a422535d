/*
 * Gives typed access to the views of the pop_order_discount layout through public final fields,
 * one per required child, plus a private root. inflate inflates the layout, adds it to a parent
 * when asked, and passes the root to bind. bind finds the seventeen children by id in a fixed
 * order and constructs the binding only if all are present. The first child not found causes a
 * NullPointerException whose message carries that child's resource name, so any instance that
 * exists has no null fields.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.NumberKeyboardView;
import com.evrivex.order.ui.view.PriceNumberKeyboardView;
import com.evrivex.order.ui.view.ScanView;

public final class PopOrderDiscountBinding implements ViewBinding {
  /**
   * Root view passed to bind and exposed by getRoot; bind casts it to ConstraintLayout rather than
   * looking it up.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ConstraintLayout clNum;

  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final ConstraintLayout containerPanel;

  /**
   * Bound from the id container_Quick, whose capital Q differs from the other ids in this layout.
   */
  @NonNull
  public final ConstraintLayout containerQuick;

  /**
   * Two keyboard views of different types are bound: keyboardView from keyboard_view as a
   * NumberKeyboardView, and keyboardView2 from keyboard_view2 as a PriceNumberKeyboardView.
   */
  @NonNull
  public final NumberKeyboardView keyboardView;

  @NonNull
  public final PriceNumberKeyboardView keyboardView2;

  @NonNull
  public final RecyclerView rvQuickActions;

  @NonNull
  public final ScanView svCode;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvMoneyUnit;

  @NonNull
  public final TextView tvNumInput;

  @NonNull
  public final TextView tvPercentage;

  @NonNull
  public final TextView tvSwitch;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vD1;

  /**
   * Private: instances come only from bind, which passes it views it has already null-checked.
   */
  private PopOrderDiscountBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnClear,
      @NonNull Button btnConfirm, @NonNull ConstraintLayout clNum,
      @NonNull ImageView closeDialog, @NonNull ConstraintLayout containerPanel,
      @NonNull ConstraintLayout containerQuick, @NonNull NumberKeyboardView keyboardView,
      @NonNull PriceNumberKeyboardView keyboardView2, @NonNull RecyclerView rvQuickActions,
      @NonNull ScanView svCode, @NonNull TextView tvDesc, @NonNull TextView tvMoneyUnit,
      @NonNull TextView tvNumInput, @NonNull TextView tvPercentage, @NonNull TextView tvSwitch,
      @NonNull TextView tvTitle, @NonNull View vD1) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnConfirm = btnConfirm;
    this.clNum = clNum;
    this.closeDialog = closeDialog;
    this.containerPanel = containerPanel;
    this.containerQuick = containerQuick;
    this.keyboardView = keyboardView;
    this.keyboardView2 = keyboardView2;
    this.rvQuickActions = rvQuickActions;
    this.svCode = svCode;
    this.tvDesc = tvDesc;
    this.tvMoneyUnit = tvMoneyUnit;
    this.tvNumInput = tvNumInput;
    this.tvPercentage = tvPercentage;
    this.tvSwitch = tvSwitch;
    this.tvTitle = tvTitle;
    this.vD1 = vD1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopOrderDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching; the caller gets the root back through getRoot and decides
    // where to put it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopOrderDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the result is the layout root itself; attaching, if
    // requested, happens on the next lines.
    View root = inflater.inflate(R.layout.pop_order_discount, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopOrderDiscountBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // A failed lookup leaves the block by break with id still holding the failing view's id. For
    // example, if keyboard_view2 is absent, keyboard_view has already been found, the break
    // happens with id set to R.id.keyboard_view2, and the remaining nine views are not looked up.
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

      id = R.id.container_panel;
      ConstraintLayout containerPanel = rootView.findViewById(id);
      if (containerPanel == null) {
        break missingId;
      }

      id = R.id.container_Quick;
      ConstraintLayout containerQuick = rootView.findViewById(id);
      if (containerQuick == null) {
        break missingId;
      }

      id = R.id.keyboard_view;
      NumberKeyboardView keyboardView = rootView.findViewById(id);
      if (keyboardView == null) {
        break missingId;
      }

      id = R.id.keyboard_view2;
      PriceNumberKeyboardView keyboardView2 = rootView.findViewById(id);
      if (keyboardView2 == null) {
        break missingId;
      }

      id = R.id.rv_quick_actions;
      RecyclerView rvQuickActions = rootView.findViewById(id);
      if (rvQuickActions == null) {
        break missingId;
      }

      id = R.id.sv_code;
      ScanView svCode = rootView.findViewById(id);
      if (svCode == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_money_unit;
      TextView tvMoneyUnit = rootView.findViewById(id);
      if (tvMoneyUnit == null) {
        break missingId;
      }

      id = R.id.tv_num_input;
      TextView tvNumInput = rootView.findViewById(id);
      if (tvNumInput == null) {
        break missingId;
      }

      id = R.id.tv_percentage;
      TextView tvPercentage = rootView.findViewById(id);
      if (tvPercentage == null) {
        break missingId;
      }

      id = R.id.tv_switch;
      TextView tvSwitch = rootView.findViewById(id);
      if (tvSwitch == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_d1;
      View vD1 = rootView.findViewById(id);
      if (vD1 == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed; the root cast throws ClassCastException
      // if the layout root is not a ConstraintLayout.
      return new PopOrderDiscountBinding((ConstraintLayout) rootView, btnClear, btnConfirm, clNum,
          closeDialog, containerPanel, containerQuick, keyboardView, keyboardView2, rvQuickActions,
          svCode, tvDesc, tvMoneyUnit, tvNumInput, tvPercentage, tvSwitch, tvTitle, vD1);
    }
    // getResourceName gives a readable package:type/entry string, so the message for a missing
    // v_d1 ends in id/v_d1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
