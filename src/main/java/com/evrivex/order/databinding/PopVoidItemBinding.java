/*
 * Binds the pop_void_item layout to typed fields: payment details, a void-price area, a reason
 * entry, a quick-reason widget and the confirm and close controls. inflate builds the tree,
 * optionally attaches it to a parent, then calls bind. bind finds eleven child views by id in a
 * fixed order, and the first one missing aborts with a NullPointerException naming its resource.
 * Only a binding with every field set is ever returned, and its root must be a ConstraintLayout.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.order.ui.widget.WidgetQuickReasonInput;
import com.evrivex.order.ui.view.InterceptEditText;

public final class PopVoidItemBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot and not exposed as a field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final InterceptEditText etReason;

  /**
   * Declared as LinearLayout, so the payment_info view must be a LinearLayout or a subclass; any
   * other class makes bind throw ClassCastException.
   */
  @NonNull
  public final LinearLayout paymentInfo;

  @NonNull
  public final TextView paymentName;

  @NonNull
  public final TextView paymentPrice;

  @NonNull
  public final TextView paymentTime;

  @NonNull
  public final TextView topTip;

  /**
   * Also a LinearLayout; bind checks only that it exists, not what it contains.
   */
  @NonNull
  public final LinearLayout voidPriceContainer;

  @NonNull
  public final TextView voidPriceTextView;

  @NonNull
  public final WidgetQuickReasonInput widgetQuickReasonInput;

  /**
   * Called only from bind once all eleven children and the root are known to be non-null.
   */
  private PopVoidItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeDialog,
      @NonNull TextView confirmButton, @NonNull InterceptEditText etReason,
      @NonNull LinearLayout paymentInfo, @NonNull TextView paymentName,
      @NonNull TextView paymentPrice, @NonNull TextView paymentTime, @NonNull TextView topTip,
      @NonNull LinearLayout voidPriceContainer, @NonNull TextView voidPriceTextView,
      @NonNull WidgetQuickReasonInput widgetQuickReasonInput) {
    this.rootView = rootView;
    this.closeDialog = closeDialog;
    this.confirmButton = confirmButton;
    this.etReason = etReason;
    this.paymentInfo = paymentInfo;
    this.paymentName = paymentName;
    this.paymentPrice = paymentPrice;
    this.paymentTime = paymentTime;
    this.topTip = topTip;
    this.voidPriceContainer = voidPriceContainer;
    this.voidPriceTextView = voidPriceTextView;
    this.widgetQuickReasonInput = widgetQuickReasonInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopVoidItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree with no parent layout params; the caller is responsible for
    // attaching getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopVoidItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root the parent's layout params while
    // keeping the returned view as the layout's own root.
    View root = inflater.inflate(R.layout.pop_void_item, parent, false);
    // A true flag with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the inflated root whether or not it was just attached.
    return bind(root);
  }

  @NonNull
  public static PopVoidItemBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so after a break it names the missing one.
    int id;
    // Any break skips the constructor call and falls through to the throw below.
    missingId: {
      id = R.id.close_dialog;
      ImageView closeDialog = rootView.findViewById(id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.et_reason;
      InterceptEditText etReason = rootView.findViewById(id);
      if (etReason == null) {
        break missingId;
      }

      id = R.id.payment_info;
      LinearLayout paymentInfo = rootView.findViewById(id);
      if (paymentInfo == null) {
        break missingId;
      }

      id = R.id.payment_name;
      TextView paymentName = rootView.findViewById(id);
      if (paymentName == null) {
        break missingId;
      }

      id = R.id.payment_price;
      TextView paymentPrice = rootView.findViewById(id);
      if (paymentPrice == null) {
        break missingId;
      }

      // Lookups continue only while every earlier one succeeded; for example, if payment_name is
      // missing, payment_time is never searched.
      id = R.id.payment_time;
      TextView paymentTime = rootView.findViewById(id);
      if (paymentTime == null) {
        break missingId;
      }

      id = R.id.top_tip;
      TextView topTip = rootView.findViewById(id);
      if (topTip == null) {
        break missingId;
      }

      id = R.id.void_price_container;
      LinearLayout voidPriceContainer = rootView.findViewById(id);
      if (voidPriceContainer == null) {
        break missingId;
      }

      id = R.id.void_price_text_view;
      TextView voidPriceTextView = rootView.findViewById(id);
      if (voidPriceTextView == null) {
        break missingId;
      }

      id = R.id.widgetQuickReasonInput;
      WidgetQuickReasonInput widgetQuickReasonInput = rootView.findViewById(id);
      if (widgetQuickReasonInput == null) {
        break missingId;
      }

      // Reached only after all eleven lookups; the root is cast to ConstraintLayout here and fails
      // with ClassCastException if it is anything else.
      return new PopVoidItemBinding((ConstraintLayout) rootView, closeDialog, confirmButton,
          etReason, paymentInfo, paymentName, paymentPrice, paymentTime, topTip, voidPriceContainer,
          voidPriceTextView, widgetQuickReasonInput);
    }
    // Example: a missing void_price_text_view makes id equal R.id.void_price_text_view, and
    // getResourceName turns it into its package:id/void_price_text_view form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
