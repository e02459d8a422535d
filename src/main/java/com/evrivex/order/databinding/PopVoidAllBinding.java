/*
 * Wraps the pop_void_all layout, which holds a reason input, a quick-reason widget, a confirm
 * text, a close icon and a tip, in a binding with one final field per view. inflate creates the
 * tree without attaching it, attaches it to the parent when asked, and passes it to bind. bind
 * either finds all five children and returns the binding or throws a NullPointerException carrying
 * the resource name of the first missing id.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.order.ui.widget.WidgetQuickReasonInput;
import com.evrivex.order.ui.view.InterceptEditText;

public final class PopVoidAllBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final ImageView closeDialog;

  /**
   * Typed as InterceptEditText, so the view with id et_reason must be that class or a subclass, or
   * bind fails with ClassCastException.
   */
  @NonNull
  public final InterceptEditText etReason;

  @NonNull
  public final TextView topTip;

  @NonNull
  public final WidgetQuickReasonInput widgetQuickReasonInput;

  /**
   * Private; bind is the only path that supplies these arguments, and all of them have been
   * null-checked first.
   */
  private PopVoidAllBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnConfirm,
      @NonNull ImageView closeDialog, @NonNull InterceptEditText etReason,
      @NonNull TextView topTip, @NonNull WidgetQuickReasonInput widgetQuickReasonInput) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.closeDialog = closeDialog;
    this.etReason = etReason;
    this.topTip = topTip;
    this.widgetQuickReasonInput = widgetQuickReasonInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopVoidAllBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopVoidAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately false here, so the call returns the inflated root rather than
    // the parent.
    View root = inflater.inflate(R.layout.pop_void_all, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopVoidAllBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from btn_confirm to widgetQuickReasonInput, and the first null ends the block
    // with id still set to that view's id.
    missingId: {
      id = R.id.btn_confirm;
      TextView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.close_dialog;
      ImageView closeDialog = rootView.findViewById(id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.et_reason;
      InterceptEditText etReason = rootView.findViewById(id);
      if (etReason == null) {
        break missingId;
      }

      id = R.id.top_tip;
      TextView topTip = rootView.findViewById(id);
      if (topTip == null) {
        break missingId;
      }

      // This id is written in camel case, unlike the underscore ids above, and must match the
      // layout exactly.
      id = R.id.widgetQuickReasonInput;
      WidgetQuickReasonInput widgetQuickReasonInput = rootView.findViewById(id);
      if (widgetQuickReasonInput == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's root element is a
      // ConstraintLayout.
      return new PopVoidAllBinding((ConstraintLayout) rootView, btnConfirm, closeDialog, etReason,
          topTip, widgetQuickReasonInput);
    }
    // Resolves the id to its full resource name for the message; a failure inside getResourceName
    // would throw instead of the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
