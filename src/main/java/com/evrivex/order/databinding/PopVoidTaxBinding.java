/*
 * Binds the pop_void_tax layout, which combines price and tax texts, an input text, a
 * ZBSAddNewOrderKeyboardView, a ScanView, several buttons and two nested ConstraintLayout
 * containers, to typed final fields. inflate creates the tree, attaches it to a parent only if
 * asked, and delegates to bind. bind resolves twelve children in a fixed order and returns the
 * binding only when every one is present; otherwise it throws a NullPointerException naming the
 * first missing resource. The root itself must also be a ConstraintLayout.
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
import com.evrivex.order.payment.ui.ZBSAddNewOrderKeyboardView;
import com.evrivex.order.ui.view.ScanView;

public final class PopVoidTaxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout nested under the root, distinct from rootView; bind finds it by its own id,
   * button_container.
   */
  @NonNull
  public final ConstraintLayout buttonContainer;

  @NonNull
  public final Button cancelTaxButton;

  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final TextView inputTextView;

  /**
   * Typed as ZBSAddNewOrderKeyboardView, so the keyboard_view element must be that class or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final ZBSAddNewOrderKeyboardView keyboardView;

  @NonNull
  public final ConstraintLayout operatorContainer;

  @NonNull
  public final TextView priceTextView;

  /**
   * submitBt and submitBt1 are separate buttons resolved from separate ids, submit_bt and
   * submit_bt1, and both must exist.
   */
  @NonNull
  public final Button submitBt;

  @NonNull
  public final Button submitBt1;

  /**
   * The ScanView found by id sv_code; like every other field, it is required.
   */
  @NonNull
  public final ScanView svCode;

  @NonNull
  public final TextView taxTextView;

  @NonNull
  public final TextView topTip;

  /**
   * Private so the thirteen references can only come from bind after its null checks.
   */
  private PopVoidTaxBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout buttonContainer, @NonNull Button cancelTaxButton,
      @NonNull ImageView closeDialog, @NonNull TextView inputTextView,
      @NonNull ZBSAddNewOrderKeyboardView keyboardView,
      @NonNull ConstraintLayout operatorContainer, @NonNull TextView priceTextView,
      @NonNull Button submitBt, @NonNull Button submitBt1, @NonNull ScanView svCode,
      @NonNull TextView taxTextView, @NonNull TextView topTip) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.cancelTaxButton = cancelTaxButton;
    this.closeDialog = closeDialog;
    this.inputTextView = inputTextView;
    this.keyboardView = keyboardView;
    this.operatorContainer = operatorContainer;
    this.priceTextView = priceTextView;
    this.submitBt = submitBt;
    this.submitBt1 = submitBt1;
    this.svCode = svCode;
    this.taxTextView = taxTextView;
    this.topTip = topTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopVoidTaxBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller must place getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopVoidTaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the return value the layout's own root, which bind
    // casts; passing parent still supplies its layout params.
    View root = inflater.inflate(R.layout.pop_void_tax, parent, false);
    // With this flag set, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopVoidTaxBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup so the error path knows which id failed.
    int id;
    // The first null breaks out of this block; with twelve lookups in order, a layout lacking both
    // keyboard_view and top_tip reports only keyboard_view.
    missingId: {
      id = R.id.button_container;
      ConstraintLayout buttonContainer = rootView.findViewById(id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.cancel_tax_button;
      Button cancelTaxButton = rootView.findViewById(id);
      if (cancelTaxButton == null) {
        break missingId;
      }

      id = R.id.close_dialog;
      ImageView closeDialog = rootView.findViewById(id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.input_text_view;
      TextView inputTextView = rootView.findViewById(id);
      if (inputTextView == null) {
        break missingId;
      }

      id = R.id.keyboard_view;
      // findViewById also checks the view's type through the assignment, so a wrong class fails
      // here with ClassCastException rather than by returning null.
      ZBSAddNewOrderKeyboardView keyboardView = rootView.findViewById(id);
      if (keyboardView == null) {
        break missingId;
      }

      id = R.id.operator_container;
      ConstraintLayout operatorContainer = rootView.findViewById(id);
      if (operatorContainer == null) {
        break missingId;
      }

      id = R.id.price_text_view;
      TextView priceTextView = rootView.findViewById(id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.submit_bt;
      Button submitBt = rootView.findViewById(id);
      if (submitBt == null) {
        break missingId;
      }

      id = R.id.submit_bt1;
      Button submitBt1 = rootView.findViewById(id);
      if (submitBt1 == null) {
        break missingId;
      }

      id = R.id.sv_code;
      ScanView svCode = rootView.findViewById(id);
      if (svCode == null) {
        break missingId;
      }

      id = R.id.tax_text_view;
      TextView taxTextView = rootView.findViewById(id);
      if (taxTextView == null) {
        break missingId;
      }

      id = R.id.top_tip;
      TextView topTip = rootView.findViewById(id);
      if (topTip == null) {
        break missingId;
      }

      // Reached only when all twelve children were found; the root cast fails with
      // ClassCastException if the root is not a ConstraintLayout.
      return new PopVoidTaxBinding((ConstraintLayout) rootView, buttonContainer, cancelTaxButton,
          closeDialog, inputTextView, keyboardView, operatorContainer, priceTextView, submitBt,
          submitBt1, svCode, taxTextView, topTip);
    }
    // Converts the failed id into its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
