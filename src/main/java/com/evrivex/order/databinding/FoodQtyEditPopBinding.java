/*
 * Wraps the view tree of the food_qty_edit_pop layout and exposes nine of its child views as
 * public final fields, next to a private root. Both inflate overloads end in bind, and bind can
 * also be called on a root inflated elsewhere. bind looks up each child by id and throws with the
 * id's resource name at the first one it does not find, so a returned instance never holds a null
 * field. The root is reached only through getRoot.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.NumberKeyboardView;
import com.evrivex.order.ui.view.ScanView;

public final class FoodQtyEditPopBinding implements ViewBinding {
  /**
   * Private, with getRoot as its only accessor; typed ConstraintLayout because bind casts the root
   * to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final LinearLayout inputContainer;

  @NonNull
  public final ImageView itemAddImageView;

  @NonNull
  public final ImageView itemSubImageView;

  @NonNull
  public final NumberKeyboardView nkKeyboard;

  @NonNull
  public final TextView qtyTextView;

  @NonNull
  public final ScanView svCode;

  @NonNull
  public final TextView topTip;

  private FoodQtyEditPopBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnConfirm,
      @NonNull ImageView closeDialog, @NonNull LinearLayout inputContainer,
      @NonNull ImageView itemAddImageView, @NonNull ImageView itemSubImageView,
      @NonNull NumberKeyboardView nkKeyboard, @NonNull TextView qtyTextView,
      @NonNull ScanView svCode, @NonNull TextView topTip) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.closeDialog = closeDialog;
    this.inputContainer = inputContainer;
    this.itemAddImageView = itemAddImageView;
    this.itemSubImageView = itemSubImageView;
    this.nkKeyboard = nkKeyboard;
    this.qtyTextView = qtyTextView;
    this.svCode = svCode;
    this.topTip = topTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoodQtyEditPopBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the addView branch is never taken from
    // here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoodQtyEditPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent is passed only so the root's layout params are
    // built for it, and attaching is done by addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.food_qty_edit_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoodQtyEditPopBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block and skips the constructor, with id still
    // set to the id that failed; if btn_confirm is found but close_dialog is not, id is left at
    // R.id.close_dialog.
    missingId: {
      id = R.id.btn_confirm;
      // findViewById searches rootView and its descendants; a view under this id that is not a
      // Button makes the cast throw ClassCastException instead of reaching the report below.
      Button btnConfirm = (Button) rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.close_dialog;
      ImageView closeDialog = (ImageView) rootView.findViewById(id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.input_container;
      LinearLayout inputContainer = (LinearLayout) rootView.findViewById(id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.item_add_image_view;
      ImageView itemAddImageView = (ImageView) rootView.findViewById(id);
      if (itemAddImageView == null) {
        break missingId;
      }

      id = R.id.item_sub_image_view;
      ImageView itemSubImageView = (ImageView) rootView.findViewById(id);
      if (itemSubImageView == null) {
        break missingId;
      }

      id = R.id.nk_keyboard;
      NumberKeyboardView nkKeyboard = (NumberKeyboardView) rootView.findViewById(id);
      if (nkKeyboard == null) {
        break missingId;
      }

      id = R.id.qty_text_view;
      TextView qtyTextView = (TextView) rootView.findViewById(id);
      if (qtyTextView == null) {
        break missingId;
      }

      id = R.id.sv_code;
      ScanView svCode = (ScanView) rootView.findViewById(id);
      if (svCode == null) {
        break missingId;
      }

      id = R.id.top_tip;
      TextView topTip = (TextView) rootView.findViewById(id);
      if (topTip == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; rootView must itself be a ConstraintLayout or
      // this cast throws.
      return new FoodQtyEditPopBinding((ConstraintLayout) rootView, btnConfirm, closeDialog,
          inputContainer, itemAddImageView, itemSubImageView, nkKeyboard, qtyTextView, svCode,
          topTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
