/*
 * Binds the pop_card_setting_tip layout: a ConstraintLayout root holding two Buttons, an
 * ImageView, four TextViews, two AppCompatTextViews, four nested containers and a
 * PriceNumberKeyboardView. The static inflate overloads build the view tree and pass its root to
 * bind, which runs 14 lookups in a fixed order. It constructs the binding only when all 14
 * succeed, and any missing ID ends in a NullPointerException naming that resource. The class sets
 * no text or listeners; it only gathers references.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.PriceNumberKeyboardView;

/**
 * Implementing ViewBinding lets generic code take the root through getRoot, which here returns it
 * typed as ConstraintLayout.
 */
public final class PopCardSettingTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ImageView closeDialog;

  /**
   * inputContainer and operatorContainer are ConstraintLayouts nested under the root. bind finds
   * them by ID like leaf views, so they must carry those IDs in the layout.
   */
  @NonNull
  public final ConstraintLayout inputContainer;

  /**
   * The view at keyboard_view must be a PriceNumberKeyboardView or a subclass; otherwise the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final PriceNumberKeyboardView keyboardView;

  @NonNull
  public final LinearLayoutCompat leftContainer;

  @NonNull
  public final ConstraintLayout operatorContainer;

  @NonNull
  public final TextView priceTipTextView;

  @NonNull
  public final LinearLayoutCompat rightContainer;

  @NonNull
  public final Button submitBt;

  /**
   * Declared as AppCompatTextView rather than TextView, so the view at this ID must be inflated as
   * that class or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final AppCompatTextView tipInputTextView;

  @NonNull
  public final TextView tipTextView;

  @NonNull
  public final TextView topTip;

  @NonNull
  public final AppCompatTextView totalTipInputTextView;

  @NonNull
  public final TextView totalTipTextView;

  /**
   * The parameters follow the order in which bind resolves IDs, which is alphabetical by ID. Each
   * argument has already passed a null check.
   */
  private PopCardSettingTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cancelButton, @NonNull ImageView closeDialog,
      @NonNull ConstraintLayout inputContainer, @NonNull PriceNumberKeyboardView keyboardView,
      @NonNull LinearLayoutCompat leftContainer, @NonNull ConstraintLayout operatorContainer,
      @NonNull TextView priceTipTextView, @NonNull LinearLayoutCompat rightContainer,
      @NonNull Button submitBt, @NonNull AppCompatTextView tipInputTextView,
      @NonNull TextView tipTextView, @NonNull TextView topTip,
      @NonNull AppCompatTextView totalTipInputTextView, @NonNull TextView totalTipTextView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.closeDialog = closeDialog;
    this.inputContainer = inputContainer;
    this.keyboardView = keyboardView;
    this.leftContainer = leftContainer;
    this.operatorContainer = operatorContainer;
    this.priceTipTextView = priceTipTextView;
    this.rightContainer = rightContainer;
    this.submitBt = submitBt;
    this.tipInputTextView = tipInputTextView;
    this.tipTextView = tipTextView;
    this.topTip = topTip;
    this.totalTipInputTextView = totalTipInputTextView;
    this.totalTipTextView = totalTipTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopCardSettingTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopCardSettingTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned View is the layout's own root rather than
    // parent; attaching happens on the next line when requested.
    View root = inflater.inflate(R.layout.pop_card_setting_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is reassigned before every lookup, so the first null decides the message. If both submit_bt
   * and top_tip were missing, the exception would name submit_bt, because its lookup runs earlier.
   */
  @NonNull
  public static PopCardSettingTipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.close_dialog;
      ImageView closeDialog = rootView.findViewById(id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.input_container;
      ConstraintLayout inputContainer = rootView.findViewById(id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.keyboard_view;
      PriceNumberKeyboardView keyboardView = rootView.findViewById(id);
      if (keyboardView == null) {
        break missingId;
      }

      id = R.id.left_container;
      LinearLayoutCompat leftContainer = rootView.findViewById(id);
      if (leftContainer == null) {
        break missingId;
      }

      id = R.id.operator_container;
      ConstraintLayout operatorContainer = rootView.findViewById(id);
      if (operatorContainer == null) {
        break missingId;
      }

      id = R.id.price_tip_text_view;
      TextView priceTipTextView = rootView.findViewById(id);
      if (priceTipTextView == null) {
        break missingId;
      }

      id = R.id.right_container;
      LinearLayoutCompat rightContainer = rootView.findViewById(id);
      if (rightContainer == null) {
        break missingId;
      }

      id = R.id.submit_bt;
      Button submitBt = rootView.findViewById(id);
      if (submitBt == null) {
        break missingId;
      }

      id = R.id.tip_input_text_view;
      AppCompatTextView tipInputTextView = rootView.findViewById(id);
      if (tipInputTextView == null) {
        break missingId;
      }

      id = R.id.tip_text_view;
      TextView tipTextView = rootView.findViewById(id);
      if (tipTextView == null) {
        break missingId;
      }

      id = R.id.top_tip;
      TextView topTip = rootView.findViewById(id);
      if (topTip == null) {
        break missingId;
      }

      id = R.id.total_tip_input_text_view;
      AppCompatTextView totalTipInputTextView = rootView.findViewById(id);
      if (totalTipInputTextView == null) {
        break missingId;
      }

      id = R.id.total_tip_text_view;
      TextView totalTipTextView = rootView.findViewById(id);
      if (totalTipTextView == null) {
        break missingId;
      }

      // Reached only after all 14 lookups returned non-null; the cast requires the layout's top
      // element to be a ConstraintLayout.
      return new PopCardSettingTipBinding((ConstraintLayout) rootView, cancelButton, closeDialog,
          inputContainer, keyboardView, leftContainer, operatorContainer, priceTipTextView,
          rightContainer, submitBt, tipInputTextView, tipTextView, topTip, totalTipInputTextView,
          totalTipTextView);
    }
    // Produces the package-qualified name of the ID that failed, for use in the exception message
    // below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
