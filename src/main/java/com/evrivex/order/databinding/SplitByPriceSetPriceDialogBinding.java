/*
 * Holds typed references to the fifteen views of the split_by_price_set_price_dialog layout,
 * including two keyboard views of different types, a Guideline and a plain divider view. inflate
 * creates the layout and hands its root to bind. bind finds every view by ID in a fixed order and
 * constructs the binding once all are found. Any absent view causes a NullPointerException that
 * names its ID. The layout must contain both keyboard views; this code does not choose between
 * them or set their visibility.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.payment.ui.ZBSAddNewOrderKeyboardView;
import com.evrivex.order.payment.ui.ZBSKeyboardHasDecimalPointView;

public final class SplitByPriceSetPriceDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView allocationTypeImageView;

  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final AppCompatTextView currentAllocationTypeTextView;

  /**
   * Required like any other field, so bind fails if the layout drops this ID, even though a
   * Guideline only positions other views.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * Both this view and keyboardView are mandatory. The binding exposes both, and callers decide
   * which one to use.
   */
  @NonNull
  public final ZBSKeyboardHasDecimalPointView hasPointKeyboardView;

  /**
   * 输入框
   */
  @NonNull
  public final ConstraintLayout inputContainer;

  @NonNull
  public final AppCompatTextView inputTextView;

  @NonNull
  public final ZBSAddNewOrderKeyboardView keyboardView;

  /**
   * Declared as a plain View, so any view class carrying the line ID satisfies the lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final AppCompatTextView percentMark;

  @NonNull
  public final AppCompatTextView priceMoneyUnit;

  @NonNull
  public final AppCompatTextView priceTipTextView;

  @NonNull
  public final Button submitBt;

  @NonNull
  public final TextView topTip;

  /**
   * Assigns the views in the order bind passes them. The parameter order must match the argument
   * order in bind, because several adjacent parameters share the type AppCompatTextView.
   */
  private SplitByPriceSetPriceDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView allocationTypeImageView, @NonNull ImageView closeDialog,
      @NonNull AppCompatTextView currentAllocationTypeTextView, @NonNull Guideline guideline,
      @NonNull ZBSKeyboardHasDecimalPointView hasPointKeyboardView,
      @NonNull ConstraintLayout inputContainer, @NonNull AppCompatTextView inputTextView,
      @NonNull ZBSAddNewOrderKeyboardView keyboardView, @NonNull View line,
      @NonNull AppCompatTextView percentMark, @NonNull AppCompatTextView priceMoneyUnit,
      @NonNull AppCompatTextView priceTipTextView, @NonNull Button submitBt,
      @NonNull TextView topTip) {
    this.rootView = rootView;
    this.allocationTypeImageView = allocationTypeImageView;
    this.closeDialog = closeDialog;
    this.currentAllocationTypeTextView = currentAllocationTypeTextView;
    this.guideline = guideline;
    this.hasPointKeyboardView = hasPointKeyboardView;
    this.inputContainer = inputContainer;
    this.inputTextView = inputTextView;
    this.keyboardView = keyboardView;
    this.line = line;
    this.percentMark = percentMark;
    this.priceMoneyUnit = priceMoneyUnit;
    this.priceTipTextView = priceTipTextView;
    this.submitBt = submitBt;
    this.topTip = topTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplitByPriceSetPriceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout_width and layout_height are not applied, so callers with
    // a known container should use the other overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplitByPriceSetPriceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so that the return value is the layout root and not the parent.
    // Attaching happens in the next step only when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.split_by_price_set_price_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplitByPriceSetPriceDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching. Breaking out therefore leaves the failing
    // ID ready for the error message after the block.
    missingId: {
      id = R.id.allocation_type_image_view;
      AppCompatImageView allocationTypeImageView = rootView.findViewById(id);
      if (allocationTypeImageView == null) {
        break missingId;
      }

      id = R.id.close_dialog;
      ImageView closeDialog = rootView.findViewById(id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.current_allocation_type_text_view;
      AppCompatTextView currentAllocationTypeTextView = rootView.findViewById(id);
      if (currentAllocationTypeTextView == null) {
        break missingId;
      }

      // findViewById returns the Guideline even though it has no drawing, because it is still a
      // child view in the hierarchy.
      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.has_point_keyboard_view;
      ZBSKeyboardHasDecimalPointView hasPointKeyboardView = rootView.findViewById(id);
      if (hasPointKeyboardView == null) {
        break missingId;
      }

      id = R.id.input_container;
      ConstraintLayout inputContainer = rootView.findViewById(id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.input_text_view;
      AppCompatTextView inputTextView = rootView.findViewById(id);
      if (inputTextView == null) {
        break missingId;
      }

      id = R.id.keyboard_view;
      ZBSAddNewOrderKeyboardView keyboardView = rootView.findViewById(id);
      if (keyboardView == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.percent_mark;
      AppCompatTextView percentMark = rootView.findViewById(id);
      if (percentMark == null) {
        break missingId;
      }

      id = R.id.price_money_unit;
      AppCompatTextView priceMoneyUnit = rootView.findViewById(id);
      if (priceMoneyUnit == null) {
        break missingId;
      }

      id = R.id.price_tip_text_view;
      AppCompatTextView priceTipTextView = rootView.findViewById(id);
      if (priceTipTextView == null) {
        break missingId;
      }

      id = R.id.submit_bt;
      Button submitBt = rootView.findViewById(id);
      if (submitBt == null) {
        break missingId;
      }

      id = R.id.top_tip;
      TextView topTip = rootView.findViewById(id);
      if (topTip == null) {
        break missingId;
      }

      // Reached only after all fourteen child lookups succeed. The cast then requires the root
      // itself to be a ConstraintLayout, or it throws ClassCastException.
      return new SplitByPriceSetPriceDialogBinding((ConstraintLayout) rootView,
          allocationTypeImageView, closeDialog, currentAllocationTypeTextView, guideline,
          hasPointKeyboardView, inputContainer, inputTextView, keyboardView, line, percentMark,
          priceMoneyUnit, priceTipTextView, submitBt, topTip);
    }
    // For example, with allocation_type_image_view present but close_dialog missing, the second
    // check breaks. id equals R.id.close_dialog, and the message ends with id/close_dialog.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
